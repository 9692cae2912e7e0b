/*
 * Turns a one-argument callback into a no-argument one by fixing the value it is called with. The
 * constructor stores the callback and a kind. Each invoke switches on kind, passes the matching
 * constant, event object or flag to the callback, and returns Unit. Kind 13 also records full
 * cookie consent before it notifies the callback.
 */
package basket.composable;

import com.norralix.android.base.MenuAction;
import com.norralix.android.basket.BasketAction;
import com.norralix.android.rewards.UiEffect;
import com.norralix.android.rewards.QRBottomSheet;
import com.norralix.android.search.SearchEvent;
import com.norralix.android.settings.SettingsEvent;
import com.norralix.android.shop.productdetails.ProductDetailsSection;
import com.norralix.android.shop.productdetails.state.ProductDetailsEvent.QuantityChanged;
import com.norralix.android.onboarding.CookiesManaged;
import com.norralix.android.video.UiEvent;
import com.norralix.android.wishlist.WishlistEvent;
import com.norralix.android.wishlist.WishlistLoginBottomSheetCallback;

import consent.CookieConsentManager;
import forms.FormEvent.FormSubmitClicked;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import gifting.GiftingAction.Toggle;

/** No-argument callback that passes a fixed value, chosen by {@link #kind}, to {@link #callback}. */
public final class ConstantCallback implements Function0 {
    /**
     * Chooses the value that is sent. Cases 0 to 18 are explicit, and any other number falls to
     * the default branch, which sends the same value as case 17.
     */
    public final int kind;

    /**
     * Called once per invoke with a value that depends only on kind, so repeated invokes send
     * equal values, except in cases 7, 10, 13 and 16, which build a new object each time.
     */
    public final Function1 callback;

    public ConstantCallback(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(BasketAction.GoToCheckout.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke(QRBottomSheet.instance);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.callback.invoke(UiEffect.RefetchBenefitsLayout.instance);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.callback.invoke(SearchEvent.SearchEventAction.SearchEventTextSearch.instance);
                return kotlin.Unit.INSTANCE;
            case 4:
                // Case 4 calls the callback with null, so the receiving function must accept a
                // null argument.
                this.callback.invoke(null);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.callback.invoke(SettingsEvent.AlertClose.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.callback.invoke(UiEvent.ToggleFullScreen.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 7:
                // Cases 7 and 10 build a fresh event on each invoke, carrying false and true
                // respectively.
                this.callback.invoke(new Toggle(false));
                return kotlin.Unit.INSTANCE;
            case 8:
                // Cases 8 and 9 send the same section value, and cases 12 and 14 both send
                // Boolean.TRUE.
                this.callback.invoke(ProductDetailsSection.PersoGifting.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 9:
                this.callback.invoke(ProductDetailsSection.PersoGifting.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 10:
                this.callback.invoke(new QuantityChanged(true));
                return kotlin.Unit.INSTANCE;
            case 11:
                this.callback.invoke(FormSubmitClicked.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 12:
                this.callback.invoke(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 13:
                // Consent is granted first, so the consent call has already returned by the time
                // the callback receives the CookiesManaged event.
                CookieConsentManager.INSTANCE.consentAll();
                this.callback.invoke(new com.norralix.android.onboarding.events.UiEvent(CookiesManaged.instance));
                return kotlin.Unit.INSTANCE;
            case 14:
                this.callback.invoke(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 15:
                this.callback.invoke(MenuAction.Clear.instance);
                return kotlin.Unit.INSTANCE;
            case 16:
                // A new Perform action carrying the fixed string GOTO_QA is built on every call.
                this.callback.invoke(new MenuAction.Perform("GOTO_QA"));
                return kotlin.Unit.INSTANCE;
            case 17:
                this.callback.invoke(WishlistLoginBottomSheetCallback.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 18:
                this.callback.invoke(WishlistEvent.LoadWishlistProducts.INSTANCE);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(WishlistLoginBottomSheetCallback.INSTANCE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
