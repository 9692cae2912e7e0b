/*
 * Stores one composable call and its three arguments so the call can be replayed later as a
 * Function2 that takes a Composer and an int. The integer kind picks the target in invoke: 22
 * numbered cases plus a default. firstArg, secondArg and thirdArg are untyped, and each case casts
 * them to the types its target expects. Every case passes on the Composer it receives and flags
 * derived from the stored changedFlags. The int argument of invoke is unboxed but never used. All
 * fields are final, so repeated invocations replay the same call with the same argument objects.
 */
package app.ui.lambdas;

import android.content.Context;

import app.actions.CommunicationPreferencesUiState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.composables2.SearchUiKt;
import app.factories.OnboardingViewModelState;
import app.homescreen.modules.LargeBannerModuleKt;
import app.homescreen.modules.LargeBannerModuleViewModel;
import app.onboarding.OnboardingWelcomeScreenKt;
import app.orders.OrdersUIState;
import app.productdetails.ProductDetailsUiState;
import app.search.SearchUiState;
import app.selectors.ProductDetailsColourSelectorKt;
import app.telnora.WalletUiState;
import app.ui.components.BrandsAToZUIKt;
import app.ui.composables.CommunicationPreferencesUIKt;
import androidx.compose.foundation.lazy.LazyListState;

import basket.composable.BasketProductCardMessagesKt;

import brands.atoz.BrandsAToZUIState;

import categorytree.CategoryTreeUiKt;

import com.norralix.android.account.login.LoginViewModelState;
import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.homescreen.HomescreenActivity;
import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.rewards.model.RewardsPageAboutKeys;
import com.norralix.android.rewards.model.RewardsPageBenefitCard;
import com.norralix.android.rewards.model.RewardsPageNotificationBanner;
import com.norralix.android.settings.addressbook.model.AddressLookupResponse;
import com.norralix.android.shop.categories.model.ShopCategory;
import com.norralix.android.shop.productdetails.model.Colour;

import kotlinx.coroutines.CoroutineScope;

import forms.composable.PostcodeSelectionBottomSheetContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import membership.MembershipManager;

import modules.HomescreenModule;

import orders.composable.OrderItemKt;
import orders.composable.OrdersUiKt;

import platform.KeyboardController;

import rewards.composable.RewardsAboutKeysKt;
import rewards.composable.RewardsBenefitBottomSheet;
import rewards.composable.RewardsKeyHistoryBottomSheetContentKt;
import rewards.composable.RewardsKeyHistoryTab;
import rewards.composable.RewardsPageBenefitsKt;
import rewards.composable.RewardsPageMemberHeaderKt;
import rewards.composable.RewardsPageNotificationBannerKt;
import rewards.composable.RewardsPageTwoTilesKt;

import rewardsui.RewardsPageState;

import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.SelectionHandlesKt;

import shop.productdetails.composable.ProductDetailsImageCarouselKt;

import text.TextMode;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import views.bottomSheets.composable.QRCodeBottomSheetContentKt;

import java.util.List;
import java.util.Set;

/**
 * Each kind gives its own types to the three slots. A value of the wrong type for its kind throws
 * ClassCastException only when invoke runs, not when the lambda is built.
 */
public final class ComposableCallLambda implements Function2 {
    /**
     * Flags captured from the original call. The field itself is never modified; each case
     * computes a new value from it for the call it makes.
     */
    public final int changedFlags;
    /**
     * Values 0 to 21 each select one target. Every other value, including negatives such as -1 and
     * larger ones such as 22, falls through to the OrdersUI default.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The changed flags come first and the kind second, unlike the field order. Swapped ints still
     * compile but select a different case.
     */
    public ComposableCallLambda(int i, int kind, Object obj, Object obj2, Object obj3) {
        this.kind = kind;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.changedFlags = i;
    }

    /**
     * Returns Unit for every kind, because the composable call is the whole effect. obj must be a
     * Composer and obj2 a Number, or the casts throw before any target runs.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The caller's int is unboxed and discarded, so a null obj2 throws here, and the
                // flags passed on depend only on changedFlags.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Kinds 0 and 12 call an instance method on firstArg, so that slot must hold the
                // activity itself rather than a state object.
                BasketActivity.Companion basketCompanion = BasketActivity.Companion;
                ((BasketActivity) this.firstArg).BasketOutOfStockBottomSheet((List) this.secondArg, (Function0) this.thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // ORing in 1 sets bit 0, the same bit the screen lambdas pass to shouldExecute as
                // changed & 1. For example, stored flags 6 become 7 before updateChangedFlags
                // receives them.
                BasketProductCardMessagesKt.BasketProductCardMessages((BasketProduct) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                CommunicationPreferencesUIKt.CommunicationPreferencesUI((CommunicationPreferencesUiState) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                // All three slots are Strings, so no cast catches a swap between them, and the
                // target would simply get them in other roles.
                RewardsBenefitBottomSheet.benefitBodyContent((String) this.firstArg, (String) this.secondArg, (String) this.thirdArg, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                // Kind 4 is the only case whose thirdArg is a CoroutineScope rather than a
                // callback or data value.
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetPagerTab((RewardsKeyHistoryTab) this.firstArg, (TextMode) this.secondArg, (CoroutineScope) this.thirdArg, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                RewardsAboutKeysKt.RewardsPageAboutKeys((RewardsPageAboutKeys) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                RewardsPageBenefitsKt.BenefitsCarouselCard((RewardsPageBenefitCard) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, composer7, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                RewardsPageMemberHeaderKt.RewardsPageMemberHeader((RewardsPageState) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, composer8, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Number) obj2).intValue();
                RewardsPageNotificationBannerKt.RewardsPageNotificationBanner((RewardsPageNotificationBanner) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, composer9, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Number) obj2).intValue();
                // Both links share the FeatureLink type, so swapping firstArg and secondArg passes
                // both casts.
                RewardsPageTwoTilesKt.RewardsTwoTileButtons((FeatureLink) this.firstArg, (FeatureLink) this.secondArg, (Function1) this.thirdArg, composer10, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Number) obj2).intValue();
                SearchUiKt.SearchUI((SearchUiState) this.firstArg, (KeyboardController) this.secondArg, (Function1) this.thirdArg, composer11, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                ((Number) obj2).intValue();
                PostcodeSelectionBottomSheetContentKt.PostcodeSelectionBottomSheetContent((AddressLookupResponse) this.firstArg, (String) this.secondArg, (Function1) this.thirdArg, composer12, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                ((Number) obj2).intValue();
                // Kind 12 passes the Set in thirdArg by reference, so changes the target makes to
                // it are visible through the reference held by whoever built this lambda.
                HomescreenActivity.Companion homescreenCompanion = HomescreenActivity.Companion;
                ((HomescreenActivity) this.firstArg).HomescreenUI((LazyListState) this.secondArg, (Set) this.thirdArg, composer13, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                ((Number) obj2).intValue();
                BrandsAToZUIKt.BrandsAToZUI((BrandsAToZUIState) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, composer14, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                ((Number) obj2).intValue();
                LargeBannerModuleKt.LargeBannerLayout((LargeBannerModuleViewModel.UiState) this.firstArg, (HomescreenModule) this.secondArg, (Function1) this.thirdArg, composer15, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                ((Number) obj2).intValue();
                CategoryTreeUiKt.mainLevelCategory((Context) this.firstArg, (ShopCategory) this.secondArg, (Function1) this.thirdArg, composer16, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                ((Number) obj2).intValue();
                QRCodeBottomSheetContentKt.QRCodeBottomSheetContent((MembershipManager.MembershipState) this.firstArg, (WalletUiState) this.secondArg, (Function0) this.thirdArg, composer17, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                ((Number) obj2).intValue();
                // The third slot takes a Function2, the same interface this class implements, so
                // an instance of this class could be passed there.
                SelectionHandlesKt.HandlePopup((OffsetProvider) this.firstArg, (Alignment) this.secondArg, (Function2) this.thirdArg, composer18, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) obj;
                ((Number) obj2).intValue();
                ProductDetailsImageCarouselKt.ProductDetailsImageCarousel((ProductDetailsUiState) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, composer19, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) obj;
                ((Number) obj2).intValue();
                // Kind 19 passes secondArg before firstArg: the List goes first and the Colour
                // second. This matches the constructor below, which stores the Colour in firstArg
                // and the List in secondArg.
                ProductDetailsColourSelectorKt.ProductDetailsColourSelectionDropdown((List) this.secondArg, (Colour) this.firstArg, (Function1) this.thirdArg, composer20, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer) obj;
                ((Number) obj2).intValue();
                OnboardingWelcomeScreenKt.OnboardingWelcomeScreen((OnboardingViewModelState) this.firstArg, (LoginViewModelState) this.secondArg, (Function1) this.thirdArg, composer21, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) obj;
                ((Number) obj2).intValue();
                // Kind 21 is the only case whose firstArg is a Modifier.
                OrderItemKt.OrderItemHeader((Modifier) this.firstArg, (String) this.secondArg, (String) this.thirdArg, composer22, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer23 = (Composer) obj;
                ((Number) obj2).intValue();
                // Any unlisted kind reaches this case, so firstArg must be an OrdersUIState or the
                // cast throws.
                OrdersUiKt.OrdersUI((OrdersUIState) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, composer23, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind at 19 and takes the List and Colour as separate typed parameters, so callers
     * cannot put them in the wrong slots. The flags come last here, unlike in the general
     * constructor.
     */
    public ComposableCallLambda(List list, Colour colour, Function1 function1, int i) {
        this.kind = 19;
        this.secondArg = list;
        this.firstArg = colour;
        this.thirdArg = function1;
        this.changedFlags = i;
    }
}
