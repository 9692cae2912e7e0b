/*
 * Turns a tap into a fixed event or action sent to the stored onEvent callback, with classId
 * choosing which one. The branches span basket, rewards, search, address form, settings, login,
 * product details, checkout, menu, product list and wishlist events, so onEvent must accept
 * whatever type the chosen branch sends. All but one branch send a single value, and several build
 * a navigation action from a string key through ActionManager before sending it. Every branch
 * returns Unit and keeps no state.
 */
package basket.composable;

import actions2.ActionManager;
import app.checkout.action.CheckoutEvent;
import com.norralix.android.account.login.LoginEvent;
import com.norralix.android.base.MenuAction;
import com.norralix.android.basket.BasketAction;
import com.norralix.android.homescreen.HomescreenActivity;
import com.norralix.android.onboarding.OnboardingAction;
import com.norralix.android.rewards.RewardsBottomSheet;
import com.norralix.android.rewards.RewardsSideEffect;
import com.norralix.android.search.SearchEvent;
import com.norralix.android.settings.SettingsEvent;
import com.norralix.android.shop.productdetails.ScreenEvent;
import com.norralix.android.shop.productdetails.UiEvent;
import com.norralix.android.shop.productlist.ProductListFilterAction;
import com.norralix.android.wishlist.WishlistEvent;
import addressform.FormViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationActionInvoker implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Function1 onEvent;

    /**
     * classId is the second argument; values above 21 or below 0 reach the default branch, which
     * closes the wishlist sync snackbar.
     */
    public NavigationActionInvoker(Function1 function1, int i) {
        this.classId = i;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Function1 function1 = this.onEvent;
        switch (i) {
            case 0:
                // The string key is resolved through ActionManager on every invoke, not when the
                // object is made.
                function1.invoke(ActionManager.Companion.buildAction("GOTO_SHOP"));
                return Unit.INSTANCE;
            case 1:
                function1.invoke(BasketAction.GoToSalesTaxFAQ.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                function1.invoke(RewardsBottomSheet.KeyHistoryBottomSheet.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                // The built preferences action is wrapped in a rewards side-effect callback rather
                // than sent on its own.
                function1.invoke(new RewardsSideEffect.ActionCallback(ActionManager.Companion.buildAction("GOTO_COMMUNICATION_PREFERENCES"), null, null, 6, null));
                return Unit.INSTANCE;
            case 4:
                function1.invoke(SearchEvent.SearchEventCancel.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                function1.invoke(FormViewModel.FormEvent.Submit.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                function1.invoke(FormViewModel.FormEvent.PostcodeFieldClicked.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                function1.invoke(SettingsEvent.ProfileFormEvent.SubmitForm.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                function1.invoke(SettingsEvent.DeleteAccountClicked.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                function1.invoke(LoginEvent.BackPressed.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                function1.invoke(LoginEvent.BackPressed.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                HomescreenActivity.Companion companion = HomescreenActivity.Companion;
                function1.invoke(ActionManager.Companion.buildAction("GOTO_COOKIE_MANAGEMENT"));
                return Unit.INSTANCE;
            case 12:
                // Two events are sent in order: the UI-level click first, then the screen-level
                // request to read more reviews.
                function1.invoke(UiEvent.OtherInfoRatingsMoreClicked.INSTANCE);
                function1.invoke(ScreenEvent.RatingEvent.ReadMoreReviewsClicked.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                function1.invoke(ActionManager.Companion.buildAction("GOTO_WISHLIST"));
                return Unit.INSTANCE;
            case 14:
                function1.invoke(UiEvent.PrimaryCtaClicked.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                // Uses the same cookie-management key as case 11, but wraps the built action in an
                // onboarding action event.
                function1.invoke(new OnboardingAction.ActionEvent(ActionManager.Companion.buildAction("GOTO_COOKIE_MANAGEMENT")));
                return Unit.INSTANCE;
            case 16:
                function1.invoke(CheckoutEvent.Finish.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                function1.invoke(MenuAction.Add.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                function1.invoke(MenuAction.ToggleNavigationIcon.INSTANCE);
                return Unit.INSTANCE;
            case 19:
                function1.invoke(ProductListFilterAction.ShowResultsClicked.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                // Always passes false to the delete-board alert event.
                function1.invoke(new WishlistEvent.ShowDeleteBoardAlert(false));
                return Unit.INSTANCE;
            case 21:
                // Sends the bare string key rather than a built action, so the callback used with
                // classId 21 must accept a String.
                function1.invoke("GOTO_SHOP");
                return Unit.INSTANCE;
            default:
                function1.invoke(WishlistEvent.CloseSyncSnackBar.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
