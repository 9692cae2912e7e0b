/*
 * Builds an AppStartSegment from an app-start action, turning absolute time points into offsets.
 * The start is measured from the session start and the end from the action start, and sequence
 * numbers are kept. The name goes through NameCustomizer, and the event type is always APP_START.
 */
package app.segment;

import action.ActiveAction;
import appstart.AppStartAction;
import core.ActionEventType;
import core.BuildConfig;
import logging.Logger;
import naming.NameCustomizer;
import session.Session;
import timing.TimePoint;

public final class AppStartSegmentFactory {

    public static final String TAG;

    static {
        boolean debug = BuildConfig.DEBUG;
        TAG = "dtxAppStartSegmentFactory";
    }


    public AppStartSegmentFactory() {
    }

    public AppStartSegment createSegment(AppStartAction action, Session session, int serverId) {

        if (BuildConfig.DEBUG) {
            Logger.zlogD(TAG, "captured AppStart action: " + action);
        }

        final long sessionStartTime = session.getSessionStartTime();

        // Requires a non-null start point, since its timestamp is read here; the end offset below
        // is measured from this absolute value.
        final long actionStartTimestamp = action.getStartPoint().getTimestamp();

        // start point relative to the session start
        final TimePoint startPoint = action.getStartPoint();
        // With a session start of 10000 and an action start of 10250, the segment's start point
        // gets timestamp 250 and the same sequence number.
        final TimePoint actionStartPoint = startPoint == null ? null
                : new TimePoint(startPoint.getTimestamp() - sessionStartTime, startPoint.getSequenceNumber());

        // A null name skips customization, so the builder receives null.
        String activityName = action.getName();
        if (activityName != null) {
            activityName = new NameCustomizer().customize(activityName);
        }

        // The parent action id is the ActiveAction's tag id, or 0 when there is no parent.
        final AppStartSegment.SegmentBuilder segmentBuilder = new AppStartSegment.SegmentBuilder()
                .withActivityName(activityName)
                .withSession(session)
                .withServerId(serverId)
                .withParentActionId(action.getParentAction() != null ? ((ActiveAction) action.getParentAction()).getTagId() : 0L)
                .withEventType(ActionEventType.APP_START)
                .withStartPoint(actionStartPoint);

        // end point relative to the action start
        final TimePoint endPoint = action.getEndPoint();
        // With an action start of 10250 and an end of 10900, the end point's timestamp is 650; an
        // action without an end point yields a null end.
        return segmentBuilder
                .withEndPoint(endPoint != null
                        ? new TimePoint(endPoint.getTimestamp() - actionStartTimestamp, endPoint.getSequenceNumber()) : null)
                .withForwardToGrail(true)
                .build();
    }

}
