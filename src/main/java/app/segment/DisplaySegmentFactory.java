/*
 * Builds a LifecycleSegment from an activity lifecycle action. toRelativePoint turns an absolute
 * time point into an offset from a base and passes null through unchanged. createSegment measures
 * the creation point from the session start. It measures the create, start and resume events and
 * the end point from the action start. Whether the map holds ON_CREATE decides between DISPLAY and
 * REDISPLAY.
 */
package app.segment;

import action.ActiveAction;
import action.Customizer;
import activity.LifecycleEvent;
import core.ActionEventType;
import core.BuildConfig;
import lifecycle.LifecycleAction;
import logging.Logger;
import naming.NameCustomizer;
import session.Session;
import timing.TimePoint;

import java.util.Map;

public final class DisplaySegmentFactory {

    public static final String TAG;

    static {
        boolean debug = BuildConfig.DEBUG;
        TAG = "dtxDisplaySegmentFactory";
    }

    /**
     * With base 1000 and a point at 1350 with sequence 7, the result is 350 with sequence 7; null
     * in gives null out, so any lifecycle event that was not recorded becomes a null field.
     */
    public static TimePoint toRelativePoint(long baseTimestamp, TimePoint tp) {
        if (tp == null) {
            return null;
        }
        return new TimePoint(tp.getTimestamp() - baseTimestamp, tp.getSequenceNumber());
    }

    public LifecycleSegment createSegment(LifecycleAction<LifecycleEvent> action, Session session, int serverId) {
        // The event map and time points are read while holding the action's monitor, so other code
        // that synchronizes on the same action cannot change them in between.
        synchronized (action) {
            if (BuildConfig.DEBUG) {
                Logger.zlogD(TAG, "captured lifecycle action: " + action);
            }
            final Map<LifecycleEvent, TimePoint> lifecycleEvents = action.getLifecycleEvents();
            final long sessionStartTime = session.getSessionStartTime();
            // The start point must be non-null, since its timestamp is read directly; it is the
            // base for every event offset below.
            final long actionStartTimestamp = action.getStartPoint().getTimestamp();
            final TimePoint actionCreationPoint = toRelativePoint(sessionStartTime, action.getStartPoint());
            final Customizer nameCustomizer = new NameCustomizer();
            // Unlike the app-start factory, the name is customized without a null check. The event
            // type is DISPLAY only when ON_CREATE is a key in the map, otherwise REDISPLAY, and
            // the parent id falls back to 0.
            final LifecycleSegment.LifecycleSegmentBuilder segmentBuilder = new LifecycleSegment.LifecycleSegmentBuilder()
                    .withLifecycleOwner(nameCustomizer.customize(action.getName()))
                    .withSession(session)
                    .withServerId(serverId)
                    .withParentActionId(action.getParentAction() != null ? ((ActiveAction) action.getParentAction()).getTagId() : 0L)
                    .withEventType((lifecycleEvents.containsKey(LifecycleEvent.ON_CREATE)) ? ActionEventType.DISPLAY : ActionEventType.REDISPLAY)
                    .withActionCreationPoint(actionCreationPoint)
                    .withCreateEvent(toRelativePoint(actionStartTimestamp, lifecycleEvents.get(LifecycleEvent.ON_CREATE)))
                    .withStartEvent(toRelativePoint(actionStartTimestamp, lifecycleEvents.get(LifecycleEvent.ON_START)))
                    .withResumeEvent(toRelativePoint(actionStartTimestamp, lifecycleEvents.get(LifecycleEvent.ON_RESUME)))
                    .withEndPoint(toRelativePoint(actionStartTimestamp, action.getEndPoint()))
                    .withForwardToGrail(true);
            return segmentBuilder.build();
        }
    }

}
