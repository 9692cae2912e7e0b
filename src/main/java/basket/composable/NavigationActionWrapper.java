/*
 * Turns a one-argument callback into a no-argument action. Each instance stores a Function1 and a
 * classId, and invoke calls the callback once with a fixed value picked by classId, then returns
 * Unit. The values are event or action singletons, freshly built action objects, a plain String or
 * null, so the callback must accept any Object rather than one event type. One branch also records
 * cookie consent before calling back.
 */
package basket.composable;

import app.cookies.CookieManager;

import app.productdetails.VariantType;

import actions2.SFActionManager;

import com.norralix.android.base.MenuAction;

import com.norralix.android.onboarding.OnboardingAction;
import com.norralix.android.onboarding.OnboardingEvent;

import com.norralix.android.rewards.RewardsBottomSheet;

import com.norralix.android.settings.SettingsEvent;

import com.norralix.android.shop.productdetails.ProductDetailsAction;
import com.norralix.android.shop.productdetails.ProductDetailsEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationActionWrapper implements Function0 {
    /**
     * Values 0 to 11 choose a specific value. Any other id reaches the default and sends the
     * String "GOTO_SHOP".
     */
    public final int classId;
    public final Function1 $callback;

    public NavigationActionWrapper(Function1 function1, int classId) {
        this.classId = classId;
        this.$callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Passes null, so a callback used with classId 0 has to tolerate a null argument.
                this.$callback.invoke(null);
                return Unit.INSTANCE;
            case 1:
                this.$callback.invoke(RewardsBottomSheet.QRBottomSheet.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.$callback.invoke(SettingsEvent.AlertClose.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.$callback.invoke(ProductDetailsEvent.BundlesEvent.BundlesAddToBasketClicked.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                // The action is built on each invoke rather than cached, so every call passes the
                // result of a fresh buildAction.
                this.$callback.invoke(SFActionManager.INSTANCE.buildAction("GOTO_STORES"));
                return Unit.INSTANCE;
            case 5:
                this.$callback.invoke(ProductDetailsEvent.CallbackEvent.PrimaryCtaSnackbarGoToBasketClicked.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                this.$callback.invoke(ProductDetailsEvent.CallbackEvent.DeliveryTimerRefreshCallback.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.$callback.invoke(new ProductDetailsAction.VariantSelection(VariantType.COLOUR));
                return Unit.INSTANCE;
            case 8:
                // Consent is recorded before the callback runs, so the consentFunctional call has
                // already returned by the time CookiesManaged is delivered.
                CookieManager.INSTANCE.consentFunctional();
                this.$callback.invoke(new OnboardingAction.UiEvent(OnboardingEvent.CookiesManaged.INSTANCE));
                return Unit.INSTANCE;
            case 9:
                this.$callback.invoke(MenuAction.Share.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.$callback.invoke(MenuAction.Close.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.$callback.invoke(new MenuAction.Action("GOTO_PROFILE"));
                return Unit.INSTANCE;
            default:
                this.$callback.invoke("GOTO_SHOP");
                return Unit.INSTANCE;

        }
    }
}
