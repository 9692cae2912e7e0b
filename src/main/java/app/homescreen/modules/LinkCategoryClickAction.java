/*
 * Click handler for one link category. It reads the category's action and does nothing when that
 * action is null or blank. Otherwise it first hands the action to onActionSelected. It then builds
 * click data from the screen name, action, extra click data and position, asks the view model to
 * track it, and emits the result as a click-tracking event.
 */
package app.homescreen.modules;

import com.norralix.android.homescreen.HomescreenEvent;
import com.norralix.android.homescreen.models.HomescreenClickData;
import com.norralix.android.homescreen.models.LinkCategory;
import com.norralix.android.homescreen.modules.LinkColumnsViewModel;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/* Click handler for a link category: runs its action and tracks the click, ignoring blank actions. */
public final class LinkCategoryClickAction implements Function0 {
    public final LinkCategory category;
    public final Function1 onActionSelected;
    public final Function1 onTracked;
    public final LinkColumnsViewModel tracker;
    public final String screenName;
    public final Map clickData;
    /**
     * The category's position, forwarded into the tracking data.
     */
    public final int position;

    public LinkCategoryClickAction(LinkCategory category, Function1 function1, Function1 function12, LinkColumnsViewModel linkColumnsViewModel, String screenName, Map map, int position) {
        this.category = category;
        this.onActionSelected = function1;
        this.onTracked = function12;
        this.tracker = linkColumnsViewModel;
        this.screenName = screenName;
        this.clickData = map;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        String action = this.category.getAction();
        if (action != null) {
            // Blank covers whitespace too, so "  " is treated like null and neither callback runs.
            if (StringsKt.isBlank(action)) {
                action = null;
            }
            if (action != null) {
                // The action is delivered before tracking, so tracking happens only after the
                // selection callback returns without throwing.
                this.onActionSelected.invoke(action);
                HomescreenClickData data = new HomescreenClickData(this.screenName, action, this.clickData, this.position);
                // trackClick turns the click data into a map, which is wrapped in a ClickTracking
                // event for onTracked.
                Map<String, Object> map = this.tracker.trackClick(data);
                this.onTracked.invoke(new HomescreenEvent.ClickTracking(map));
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
