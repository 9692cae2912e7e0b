/*
 * Stores a model object, a boolean and one extra argument. On invoke it casts them to the types
 * the selected composable expects and calls it with the supplied composer. Variants 0 to 4 are a
 * payment card row, a video player, a product primary CTA, a country code selector and toolbar
 * content. Any other code renders a wishlist board row. The boolean is passed as each target's
 * first or second argument. The extra argument is a callback in every variant but the last, where
 * it is an Integer count.
 */
package settings.composable;

import app.productdetails.PrimaryCtaState;

import app.wishlist.composable.WishlistBoardRowKt;

import com.norralix.android.base.Toolbar;
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode;
import com.norralix.android.settings.model.PaymentCard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shop.productdetails.composable.ProductDetailsUIKt;

import toolbar.ToolbarUiKt;

import androidx.compose.ui.Modifier;

import video.composable.VideoPlayerKt;

import views.composable.PhoneNumberEntryUiKt;

public final class RouteContentLambda implements Function2 {
    // selects which composable this lambda renders
    public final int variant;
    public final Object model;
    public final boolean selected;
    public final Object argument;
    public final int changed;

    /**
     * Differs from the other constructor only in parameter order and in declaring argument as
     * kotlin.h_2. Both fill the same fields, so invoke treats objects from either constructor
     * alike.
     */
    public RouteContentLambda(Object model, boolean selected, kotlin.h_2 argument, int changed, int variant) {
        this.variant = variant;
        this.model = model;
        this.selected = selected;
        this.argument = argument;
        this.changed = changed;
    }

    public RouteContentLambda(boolean selected, Object model, Object argument, int changed, int variant) {
        this.variant = variant;
        this.selected = selected;
        this.model = model;
        this.argument = argument;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fields are typed Object, so a variant whose casts do not match what was stored fails
        // with ClassCastException here rather than at construction.
        switch (variant) {
            case 0:
                {
                    PaymentCard card = (PaymentCard) this.model;
                    Function0 onClick = (Function0) this.argument;
                    Composer composer = (Composer) obj;
                    // changed is final, so every invoke of the same instance passes identical
                    // flags after the lowest bit is set.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    PaymentCardBottomSheetKt.PaymentCardRow(card, this.selected, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Modifier modifier = (Modifier) this.model;
                    Function1 callback = (Function1) this.argument;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Unlike case 0, selected is the first argument here, and model must be a
                    // Modifier.
                    VideoPlayerKt.VideoPlayer(this.selected, modifier, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    PrimaryCtaState state = (PrimaryCtaState) this.model;
                    Function1 callback = (Function1) this.argument;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ProductDetailsUIKt.PrimaryCta(state, this.selected, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    // model must be an AddEditAddressBookCountryCode, and argument a no-argument
                    // click callback.
                    AddEditAddressBookCountryCode countryCode = (AddEditAddressBookCountryCode) this.model;
                    Function0 onClick = (Function0) this.argument;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    PhoneNumberEntryUiKt.CountryCodeSelector(countryCode, this.selected, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Toolbar.ToolbarViewModel toolbarModel = (Toolbar.ToolbarViewModel) this.model;
                    Function1 callback = (Function1) this.argument;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ToolbarUiKt.ToolbarContent(toolbarModel, this.selected, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            // Reached by every code other than 0 to 4. Here argument must be an Integer or null,
            // not a callback, and text comes from model.
            default:
                {
                    String text = (String) this.model;
                    Integer count = (Integer) this.argument;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    WishlistBoardRowKt.WishlistBoardRow(this.selected, text, count, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
