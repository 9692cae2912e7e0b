/*
 * Sits between a profile row and its shared action handler. It rewrites the event string based on
 * the row type and the captured sign-in state, and passes the tracking type through unchanged.
 */
package profile.ui;

import com.norralix.android.profile.RowType;
import com.norralix.android.profile.TrackingType;
import com.norralix.android.profile.model.ProfileRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Forwards a row's action; order rows go to login instead while the user is signed out.
public final class ProfileRowClickAction implements Function2 {
    public final Function2 action;
    public final ProfileRow row;
    public final boolean loggedIn;

    public ProfileRowClickAction(Function2 action, ProfileRow row, boolean loggedIn) {
        this.action = action;
        this.row = row;
        this.loggedIn = loggedIn;
    }

    @Override
    public Object invoke(Object event, Object actionEvent) {
        String str = (String) event;
        TrackingType trackingType = (TrackingType) actionEvent;
        // An ORDERS row with loggedIn false forwards GOTO_LOGIN. The same row with loggedIn true,
        // or a row of any other type, forwards the incoming string as it is.
        RowType type = RowType.Companion.getType(this.row.getRowType());
        if (type == RowType.ORDERS && !this.loggedIn) {
            str = "GOTO_LOGIN";
        }
        this.action.invoke(str, trackingType);
        return Unit.INSTANCE;
    }
}
