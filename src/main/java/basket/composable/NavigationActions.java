/*
 * Turns a no-argument trigger into one fixed event sent to a captured callback. The variant picks
 * the event from nineteen numbered cases and a default, covering basket undo, rewards scrolling
 * and sheets, form submits, settings, video taps, login, product details, menu navigation,
 * wishlist sheets and shop navigation. The callback is typed as a plain Function1, so each variant
 * must be paired with a callback that accepts that event's type, or the receiver's cast fails at
 * runtime. Each branch sends exactly one value and returns Unit.
 */
package basket.composable;

import actions2.SFActionManager;
import addressform.FormViewModel;
import app.rewards.RewardsSection;
import com.norralix.android.account.login.LoginEvent;
import com.norralix.android.account.password.UpdatePasswordFormViewModel;
import com.norralix.android.base.MenuAction;
import com.norralix.android.basket.BasketAction;
import com.norralix.android.rewards.RewardsBottomSheet;
import com.norralix.android.rewards.RewardsSideEffect;
import com.norralix.android.settings.SettingsEvent;
import com.norralix.android.shop.productdetails.ProductDetailsEvent2;
import com.norralix.android.shop.productdetails.ProductDetailsSection;
import com.norralix.android.wishlist.WishlistEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationActions implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * The callback is invoked without a null check in every branch.
     */
    public final Function1 callback;

    public NavigationActions(Function1 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // variant is final, so one instance emits the same event on every invoke.
        switch (this.variant) {
            case 0:
                BasketAction.UndoDelete undoDelete = BasketAction.UndoDelete.INSTANCE;
                this.callback.invoke(undoDelete);
                return Unit.INSTANCE;
            case 1:
                // A new ScrollToSection targeting the benefits section is built on each invoke.
                RewardsSideEffect.ScrollToSection scrollToSection = new RewardsSideEffect.ScrollToSection(RewardsSection.BENEFITS);
                this.callback.invoke(scrollToSection);
                return Unit.INSTANCE;
            case 2:
                RewardsBottomSheet.KeyHistoryBottomSheet keyHistoryBottomSheet = RewardsBottomSheet.KeyHistoryBottomSheet.INSTANCE;
                this.callback.invoke(keyHistoryBottomSheet);
                return Unit.INSTANCE;
            case 3:
                FormViewModel.FormEvent.Submit formSubmit = FormViewModel.FormEvent.Submit.INSTANCE;
                this.callback.invoke(formSubmit);
                return Unit.INSTANCE;
            case 4:
                SettingsEvent.AlertClose alertClose = SettingsEvent.AlertClose.INSTANCE;
                this.callback.invoke(alertClose);
                return Unit.INSTANCE;
            case 5:
                com.norralix.android.video.UiEvent.ScreenTapped screenTapped = com.norralix.android.video.UiEvent.ScreenTapped.INSTANCE;
                this.callback.invoke(screenTapped);
                return Unit.INSTANCE;
            case 6:
                LoginEvent.ForgotPassword forgotPassword = LoginEvent.ForgotPassword.INSTANCE;
                this.callback.invoke(forgotPassword);
                return Unit.INSTANCE;
            case 7:
                // Variant 7 sends null, so its callback must accept a null argument.
                this.callback.invoke(null);
                return Unit.INSTANCE;
            case 8:
                UpdatePasswordFormViewModel.FormEvent.Submit passwordSubmit = UpdatePasswordFormViewModel.FormEvent.Submit.INSTANCE;
                this.callback.invoke(passwordSubmit);
                return Unit.INSTANCE;
            case 9:
                ProductDetailsEvent2.UiEvent.PersonalisationRemoved personalisationRemoved = ProductDetailsEvent2.UiEvent.PersonalisationRemoved.instance;
                this.callback.invoke(personalisationRemoved);
                return Unit.INSTANCE;
            case 10:
                // The wishlist action is built by the action factory from a key string on each
                // invoke, and the result is sent as a String.
                String wishlistAction = SFActionManager.ProductActionFactory.buildAction("GOTO_WISHLIST");
                this.callback.invoke(wishlistAction);
                return Unit.INSTANCE;
            case 11:
                ProductDetailsEvent2.UiEvent.PrimaryCtaClicked primaryCtaClicked = ProductDetailsEvent2.UiEvent.PrimaryCtaClicked.instance;
                this.callback.invoke(primaryCtaClicked);
                return Unit.INSTANCE;
            case 12:
                ProductDetailsSection.RatingsSummary ratingsSummary = ProductDetailsSection.RatingsSummary.INSTANCE;
                this.callback.invoke(ratingsSummary);
                return Unit.INSTANCE;
            case 13:
                // A new QuantityChanged carrying false is built on each invoke.
                ProductDetailsEvent2.UiEvent.QuantityChanged quantityChanged = new ProductDetailsEvent2.UiEvent.QuantityChanged(false);
                this.callback.invoke(quantityChanged);
                return Unit.INSTANCE;
            case 14:
                // Variants 14 and 15 both send Boolean false, so their callbacks must take a
                // Boolean.
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                // Menu actions wrap a navigation key in a new Action2 each time; variants 16 and
                // 17 differ only in that key.
                MenuAction.Action2 bagAction = new MenuAction.Action2("GOTO_BAG");
                this.callback.invoke(bagAction);
                return Unit.INSTANCE;
            case 17:
                MenuAction.Action2 searchAction = new MenuAction.Action2("GOTO_SEARCH");
                this.callback.invoke(searchAction);
                return Unit.INSTANCE;
            case 18:
                WishlistEvent.ShowCreateRenameWishlistBottomSheet showCreateRenameWishlistBottomSheet = WishlistEvent.ShowCreateRenameWishlistBottomSheet.INSTANCE;
                this.callback.invoke(showCreateRenameWishlistBottomSheet);
                return Unit.INSTANCE;
            default:
                // Any variant above 18, or any negative one, lands here and sends the plain shop
                // key as a String.
                String shopAction = "GOTO_SHOP";
                this.callback.invoke(shopAction);
                return Unit.INSTANCE;
        }
    }
}
