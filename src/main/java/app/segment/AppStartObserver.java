/*
 * Turns a finished app-start action into a stored segment, but only while its parent action is
 * still open. onAppStartCompleted casts the parent to ActiveAction and passes its session and
 * server id to AppStartSegmentFactory. It then takes the action's placeholder segment out of the
 * callout table, makes it leave, and lets the parent restart its timer. With no parent, or a
 * finalized one, the action is dropped and only a debug message is logged.
 */
package app.segment;

import action.ActiveAction;
import action.ParentAction;
import appstart.ActionObserver;
import appstart.AppStartAction;
import core.Agent;
import core.AutoAction;
import core.BuildConfig;
import core.CaptureState;
import core.Segment;
import core.SegmentRepository;
import logging.Logger;

public final class AppStartObserver implements ActionObserver {

    public static final String TAG;
    public final AppStartSegmentFactory segmentFactory = new AppStartSegmentFactory();

    static {
        boolean debug = BuildConfig.DEBUG;
        TAG = "dtxAppStartActionObserverImpl";
    }

    public void onAppStartCompleted(final AppStartAction appStartAction) {
        ParentAction parentAction = appStartAction.getParentAction();
        if (parentAction != null) {
            // Assumes every parent of an app-start action is an ActiveAction; any other
            // ParentAction would throw ClassCastException here.
            ActiveAction action = (ActiveAction) parentAction;
            if (!action.isFinalized()) {
                // When the configuration does not keep the auto-action timer, the current auto
                // action's timer is cancelled; if there is no auto action, nothing happens.
                if (!Agent.getInstance().getConfiguration().keepAutoActionTimer) {
                    AutoAction autoAction = AutoAction.getAutoAction();
                    if (autoAction != null) {
                        autoAction.cancelTimer();
                    }
                }
                // The segment is built and saved only while capture is on; the placeholder cleanup
                // below runs either way.
                if (CaptureState.getCaptureStatus()) {
                    AppStartSegment segment = segmentFactory.createSegment(appStartAction, action.getSession(), action.getServerId());
                    SegmentRepository.saveSegment(segment);
                }
                // The placeholder must be non-null, because leaveAction is called on it without a
                // check.
                final Segment placeholderSegment = appStartAction.getPlaceholderSegment();
                SegmentRepository.removeFromCalloutTable(placeholderSegment);
                placeholderSegment.leaveAction();
                action.startTimerIfNeeded();
                return;
            }
        }
        if (BuildConfig.DEBUG) {
            Logger.zlogD(TAG, "Parent action is not available anymore, discard action '" + appStartAction.getName() + "'");
        }
    }
}
