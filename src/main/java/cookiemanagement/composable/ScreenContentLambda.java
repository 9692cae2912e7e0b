/*
 * Replays one of four screen-level composables, chosen by kind, from up to four stored Object
 * slots plus a Function1 callback and a saved changed mask. invoke casts the slots for that kind
 * and type-checks the incoming Integer without using its value. It then calls the composable with
 * the stored mask, after bit 0 is set and updateChangedFlags is applied. The two typed
 * constructors fix kind at 2 and 3 and place each argument in the slot the matching branch reads.
 */
package cookiemanagement.composable;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import app.addressbook.AddEditAddressForm;

import addressform.AddressFormUIState;
import addressform.FormViewModel;

import androidx.compose.runtime.Composer;

import com.norralix.android.account.login.LoginViewModelState;
import com.norralix.android.wishlist.model.WishlistBaseProduct;

import app.cookies.CookiesUiState;

import app.factories.OnboardingViewModelState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.onboarding.OnboardingUIKt;

import shop.productdetails.composable.ProductDetailsWishlistBoardsBottomSheetKt;

import settings.ui.SettingsUiState;

/** Composable body (composer + changed int). */
public final class ScreenContentLambda implements Function2 {

    /**
     * Kinds 0, 1 and 2 select explicit cases; 3 and any other value fall to the onboarding
     * default.
     */
    public final int kind;
    public final int changedFlags;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Passed straight to the composable in each case without a cast, at a parameter position that
     * differs by kind.
     */
    public final Function1 onAction;
    public final Object fourthArg;

    /**
     * General constructor whose parameter order is firstArg, fourthArg, secondArg, so callers must
     * follow that order rather than the slot numbering; thirdArg is typed Function1, which the
     * casts in kinds 0 and 1 expect.
     */
    public ScreenContentLambda(Object firstArg, Object fourthArg, Object secondArg, Function1 onAction, Function1 thirdArg, int changedFlags, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.onAction = onAction;
        this.fourthArg = fourthArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2 constructor: product, key and boards fill the first three slots and dismissSheet the
     * fourth, exactly as case 2 reads them.
     */
    public ScreenContentLambda(WishlistBaseProduct wishlistBaseProduct, String key, List boards, Function1 onAction, Function0 dismissSheet, int changedFlags) {
        this.kind = 2;
        this.firstArg = wishlistBaseProduct;
        this.secondArg = key;
        this.thirdArg = boards;
        this.onAction = onAction;
        this.fourthArg = dismissSheet;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 3 constructor: the login state goes to fourthArg and the forms state to secondArg,
     * which is where the default branch casts them back; storing them in parameter order would
     * break those casts.
     */
    public ScreenContentLambda(OnboardingViewModelState arg1, LoginViewModelState arg2, FormViewModel.FormsViewModelState arg3, Function2 content, Function1 onAction, int changedFlags) {
        this.kind = 3;
        this.firstArg = arg1;
        this.fourthArg = arg2;
        this.secondArg = arg3;
        this.thirdArg = content;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            // Kind 0: onAction is passed between the accept-all callback and the category toggle,
            // so slot order differs from call order.
            case 0: {
                final CookiesUiState uiState = (CookiesUiState) firstArg;
                final Function0 onBackTapped = (Function0) fourthArg;
                final Function0 onAcceptAllTapped = (Function0) secondArg;
                final Function1 onToggleCategory = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                Integer changed = (Integer) changedArg;
                changed.intValue();
                CookieManagementUiKt.CookieManagementUI(uiState, onBackTapped, onAcceptAllTapped, onAction, onToggleCategory, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 1 passes two callbacks: onAction first, then the Function1 from the third slot.
            case 1: {
                final FormViewModel.FormsViewModelState addressState = (FormViewModel.FormsViewModelState) firstArg;
                final AddressFormUIState formsState = (AddressFormUIState) fourthArg;
                final SettingsUiState settingsState = (SettingsUiState) secondArg;
                final Function1 onAction2 = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                Integer changed = (Integer) changedArg;
                changed.intValue();
                AddEditAddressForm.AddEditAddressFormUI(addressState, formsState, settingsState, onAction, onAction2, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                final WishlistBaseProduct wishlistBaseProduct = (WishlistBaseProduct) firstArg;
                final String key = (String) secondArg;
                final List allBoards = (List) thirdArg;
                final Function0 dismissSheet = (Function0) fourthArg;
                final Composer composer = (Composer) composerArg;
                Integer changed = (Integer) changedArg;
                changed.intValue();
                ProductDetailsWishlistBoardsBottomSheetKt.ProductDetailsWishlistBoardsBottomSheet(wishlistBaseProduct, key, allBoards, onAction, dismissSheet, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Reached by kind 3 and by any kind outside 0 to 2.
            default: {
                final OnboardingViewModelState onboardingState = (OnboardingViewModelState) firstArg;
                final LoginViewModelState loginState = (LoginViewModelState) fourthArg;
                final FormViewModel.FormsViewModelState formsState = (FormViewModel.FormsViewModelState) secondArg;
                final Function2 content = (Function2) thirdArg;
                final Composer composer = (Composer) composerArg;
                Integer changed = (Integer) changedArg;
                changed.intValue();
                OnboardingUIKt.OnboardingUI(onboardingState, loginState, formsState, content, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
