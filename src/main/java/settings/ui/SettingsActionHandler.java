/*
 * Turns one argument into an action on the activity, chosen by id. Id 0 deletes an Address through
 * the settings view model, id 1 toggles a CookieCategory on the cookies view model, and any other
 * id passes a String to performAction. Each path null-checks its argument and returns Unit.
 */
package settings.ui;

import app.cookies.CookiesViewModel;

import com.norralix.android.cookiemanagement.models.CookieCategory;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.settings.addressbook.model.Address;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Routes settings actions to the activity: address deletion, cookie toggles and named actions.
 */
public final class SettingsActionHandler implements Function1 {
    /**
     * Fixes which cast invoke applies, so callers must pass an argument of the type that branch
     * expects or the cast fails.
     */
    public final int id;
    public final SettingsActivity activity;

    public SettingsActionHandler(SettingsActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int id = this.id;
        SettingsActivity activity = this.activity;
        switch (id) {
            case 0:
                {
                    Address address = (Address) obj;
                    Intrinsics.checkNotNullParameter(address, "it");
                    activity.getSettingsViewModel().deleteAddress(address);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    CookieCategory cookieCategory = (CookieCategory) obj;
                    Intrinsics.checkNotNullParameter(cookieCategory, "it");
                    ((CookiesViewModel) activity.cookiesViewModel.getValue()).toggleCookie(cookieCategory);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(str, "it");
                    // This branch catches every id other than 0 and 1.
                    activity.performAction(str);
                    return Unit.INSTANCE;
                }
        }
    }
}
