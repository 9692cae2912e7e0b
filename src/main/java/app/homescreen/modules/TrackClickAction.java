/*
 * Runs a homescreen module click. A non-blank action is first handed to onAction. Then a
 * HomescreenClickData built from the module name, action, tracking data and position goes through
 * the tracking delegate. The map it returns is wrapped in a TrackClick event passed to onEvent.
 */
package app.homescreen.modules;

import com.norralix.android.homescreen.HomescreenEvent;
import com.norralix.android.homescreen.models.HomescreenClickData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.Map;

public final class TrackClickAction implements Function0 {
    public final String action;
    public final Function1 onAction;
    public final Function1 onEvent;
    public final HomescreenClickTrackingDelegate trackingDelegate;
    public final String moduleName;
    public final Map trackingData;
    public final int position;

    public TrackClickAction(String action, Function1 onAction, Function1 onEvent, HomescreenClickTrackingDelegate trackingDelegate, String moduleName, Map trackingData, int position) {
        this.action = action;
        this.onAction = onAction;
        this.onEvent = onEvent;
        this.trackingDelegate = trackingDelegate;
        this.moduleName = moduleName;
        this.trackingData = trackingData;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        // Blank actions are ignored: nothing is opened and nothing is tracked
        if (StringsKt.isBlank(action)) {
            return Unit.INSTANCE;
        }
        // The action runs before tracking, so a throwing onAction means no click is tracked or
        // emitted.
        onAction.invoke(action);
        HomescreenClickData data = new HomescreenClickData(moduleName, action, trackingData, position);
        // The emitted event carries the map returned by the delegate, not the trackingData field
        // itself.
        Map<String, Object> trackedData = trackingDelegate.trackClick(data);
        onEvent.invoke(new HomescreenEvent.TrackClick(trackedData));
        return Unit.INSTANCE;
    }
}
