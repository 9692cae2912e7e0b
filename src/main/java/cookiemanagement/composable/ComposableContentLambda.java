/*
 * Replays one composable call, chosen by kind, from up to three captured arguments and a saved
 * changed mask when invoked with a Composer and an Integer. The constructors only store fields.
 * invoke reads kind, casts the three slots to the types that kind's composable expects, and calls
 * it with the stored mask ORed with 1 and passed through updateChangedFlags. The Integer handed to
 * invoke is type-checked, but its value is dropped, so the result depends only on the stored
 * fields and the Composer. Kinds 0 to 23 each map to one composable, and every other kind falls to
 * the wishlist snack bars.
 */
package cookiemanagement.composable;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import androidx.compose.runtime.Composer;

import views.bottomSheets.composable.BottomSheetContentKt;
import views.bottomSheets.composable.NorralixPlusBottomSheetKt;

import com.norralix.android.base.Overlay;
import com.norralix.android.homescreen.models.FeatureLink;
import com.norralix.android.orders.model.Order;
import com.norralix.android.rewards.model.RewardsPageAboutKeys;
import com.norralix.android.search.model.BrandCarouselCard;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.settings.model.SettingsSection;
import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.model.RatingsReview;
import com.norralix.android.shop.productdetails.model.Variant;
import com.norralix.android.shop.productlist.ProductListActivity;
import com.norralix.android.wishlist.WishlistUIState;

import homescreen.HomescreenModule;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.homescreen.modules.VideoBannerModuleKt;
import app.homescreen.modules.VideoModuleViewModel;

import orders.composable.OrderItemKt;

import shop.productdetails.composable.OtherInfoRatingsKt;
import shop.productdetails.composable.PersoGiftingCtaKt;

import app.productlist.ProductListUiState;

import app.productdetails.ProductDetailsUiState;

import rewards.composable.RewardsAboutKeysKt;
import rewards.composable.RewardsBenefitBottomSheet;
import rewards.composable.RewardsOnLoadBottomSheet;
import rewards.composable.RewardsPageTwoTilesKt;

import s8.k_2;

import app.search.SearchUiState;

import app.composables2.SearchUiKt;

import app.selectors.ProductDetailsSizeSelectorKt;

import settings.ui.SettingsUiState;

import settings.composable.PaymentCardBottomSheetKt;
import settings.composable.SettingsMenuSectionKt;

import app.telnora.SubmissionStatus;

import swipe.SwipeToDeleteConfirmationConfig;
import swipe.SwipeToDeleteItemKt;

import toolbar.OfflineOverlayKt;

import views.composable.StandardModuleCardKt;

import app.wishlist.composable.WishlistSnackBarsKt;

/** Composable body (composer + changed int). */
public final class ComposableContentLambda implements Function2 {

    /**
     * Selects the branch in invoke: 0 to 23 each name one composable, and any other value,
     * negatives included, goes to the default branch.
     */
    public final int kind;
    /**
     * Mask captured at construction; this mask, not the Integer given to invoke, reaches the
     * composable. Bit 0 is set first, the low bit Compose uses to force the call. For example, 6
     * (binary 110) becomes 7 (111) before updateChangedFlags, while 7 stays 7.
     */
    public final int changedFlags;
    /**
     * Positional slots whose types depend on kind; nothing is checked until invoke casts them, so
     * a wrong type shows up only as a ClassCastException there. Slot order need not match the
     * composable's parameter order, as kinds 5, 7, 8, 11, 13, 14 and 21 show.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Accepts any kind with untyped slots; here the mask comes before kind, while the other two
     * constructors put it after, so swapping the two ints compiles but selects the wrong branch.
     */
    public ComposableContentLambda(int changedFlags, int kind, Object firstArg, Object secondArg, Object thirdArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Each branch casts composerArg to Composer and checks that changedArg is an Integer, so a
     * null or non-Integer second argument, or a slot of the wrong type, throws before the
     * composable runs; every branch returns Unit.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final int changedFlags = this.changedFlags;
        final Object thirdArg = this.thirdArg;
        final Object secondArg = this.secondArg;
        final Object firstArg = this.firstArg;
        switch (kind) {
            // Kind 0: all three slots are Function0 callbacks, forwarded in slot order to
            // CookieAlert.
            case 0: {
                final Function0 onManageTapped = (Function0) firstArg;
                final Function0 onAcceptAllTapped = (Function0) secondArg;
                final Function0 onRejectTapped = (Function0) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                CookieAlertKt.CookieAlert(onManageTapped, onAcceptAllTapped, onRejectTapped, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 1: an f2.d_2 value and two Strings, forwarded in slot order.
            case 1: {
                final f2.d_2 image = (f2.d_2) firstArg;
                final String title = (String) secondArg;
                final String description = (String) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                RewardsBenefitBottomSheet.benefitLabelledImage(image, title, description, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 2: two Strings followed by a Function1 action handler.
            case 2: {
                final String heading = (String) firstArg;
                final String description = (String) secondArg;
                final Function1 onAction = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                RewardsOnLoadBottomSheet.RewardsOnLoadBottomSheetContent(heading, description, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 3: the about-keys model and two Function1 tap handlers, in slot order.
            case 3: {
                final RewardsPageAboutKeys aboutKeys = (RewardsPageAboutKeys) firstArg;
                final Function1 onAnnualCardTapped = (Function1) secondArg;
                final Function1 onGetStartedTapped = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                RewardsAboutKeysKt.RewardsPageAboutKeys(aboutKeys, onAnnualCardTapped, onGetStartedTapped, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 4: two FeatureLink tiles share one Function1 handler from the third slot.
            case 4: {
                final FeatureLink newToRewards = (FeatureLink) firstArg;
                final FeatureLink linkedIn = (FeatureLink) secondArg;
                final Function1 onTileTapped = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                RewardsPageTwoTilesKt.RewardsTwoTileButtons(newToRewards, linkedIn, onTileTapped, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 5: the call takes the second, third and then first slot, so the Function0 is
            // stored first but passed last; getClass here, like intValue elsewhere, throws only on
            // null.
            case 5: {
                final BrandCarouselCard brandCarouselCard = (BrandCarouselCard) secondArg;
                final androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) thirdArg;
                final Function0 onTap = (Function0) firstArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                SearchUiKt.brandsCarouselItem(brandCarouselCard, modifier, onTap, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 6: search state, a SoftwareKeyboardController and a Function1, forwarded in
            // slot order.
            case 6: {
                final SearchUiState searchUiState = (SearchUiState) firstArg;
                final androidx.compose.ui.platform.SoftwareKeyboardController fieldState = (androidx.compose.ui.platform.SoftwareKeyboardController) secondArg;
                final Function1 onAction = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SearchUiKt.searchHeader(searchUiState, fieldState, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 7: the second slot is the SettingsActivity the sheet is called on, so a null
            // there throws NullPointerException; the status from the third slot is passed before
            // the dismiss callback from the first.
            case 7: {
                final SettingsActivity settingsActivity = (SettingsActivity) secondArg;
                final SubmissionStatus deleteAccountSubmissionStatus = (SubmissionStatus) thirdArg;
                final Function0 onDismiss = (Function0) firstArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int stability = SettingsActivity.stability;
                settingsActivity.AccountDeletionBottomSheet(deleteAccountSubmissionStatus, onDismiss, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 8: the config from the third slot leads, followed by the delete and dismiss
            // callbacks from the first and second slots.
            case 8: {
                final SwipeToDeleteConfirmationConfig data = (SwipeToDeleteConfirmationConfig) thirdArg;
                final Function0 onDelete = (Function0) firstArg;
                final Function0 onDismiss = (Function0) secondArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SwipeToDeleteItemKt.showDeleteAlert(data, onDelete, onDismiss, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 9: the first slot stays a boxed Integer, so a null there passes this cast and
            // reaches RowTopLine unchanged.
            case 9: {
                final Integer res = (Integer) firstArg;
                final String heading = (String) secondArg;
                final String subHeading = (String) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PaymentCardBottomSheetKt.RowTopLine(res, heading, subHeading, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 10: a settings section, the settings state and a Function1, in slot order.
            case 10: {
                final SettingsSection section = (SettingsSection) firstArg;
                final SettingsUiState state = (SettingsUiState) secondArg;
                final Function1 onAction = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SettingsMenuSectionKt.SettingsMenuSection(section, state, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 11: like kind 5, the Function0 stored in the first slot is passed last, after
            // the modifier and the video state.
            case 11: {
                final androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) secondArg;
                final VideoModuleViewModel.UiState videoModuleUiState = (VideoModuleViewModel.UiState) thirdArg;
                final Function0 onAction = (Function0) firstArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                VideoBannerModuleKt.VideoPlayerOverlay(modifier, videoModuleUiState, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 12: the slots are forwarded in order, and the third must be a Function2.
            case 12: {
                final r8.y_2 owner = (r8.y_2) firstArg;
                final q1.e_2 viewModelStoreOwner = (q1.e_2) secondArg;
                final Function2 content = (Function2) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                k_2.LocalOwnersProvider(owner, viewModelStoreOwner, content, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 13: the ProductDetailsActivity in the second slot receives the call, with the
            // state from the third slot and the Function0 from the first.
            case 13: {
                final ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) secondArg;
                final ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) thirdArg;
                final Function0 onAction = (Function0) firstArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ProductDetailsActivity.Companion companion = ProductDetailsActivity.Companion;
                productDetailsActivity.ProductDetailsRatingsBottomSheet(productDetailsUiState, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 14: passes the Function4 from the second slot, the Function1 from the third and
            // the Function0 from the first, in that order.
            case 14: {
                final kotlin.jvm.functions.Function4 footer = (kotlin.jvm.functions.Function4) secondArg;
                final Function1 onAction = (Function1) thirdArg;
                final Function0 modifier = (Function0) firstArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                BottomSheetContentKt.BottomSheetFooterContent(footer, onAction, modifier, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 15: the first slot must be a kotlin.Pair; both callbacks are Function1.
            case 15: {
                final kotlin.Pair norralixPlusBottomSheetSelections = (kotlin.Pair) firstArg;
                final Function1 onAction = (Function1) secondArg;
                final Function1 navToTerms = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                NorralixPlusBottomSheetKt.NorralixPlusBody(norralixPlusBottomSheetSelections, onAction, navToTerms, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kinds 16 and 17 both take a Map in the second slot and a Function1 in the third; 16
            // passes a single RatingsReview, while 17 passes the whole ProductDetailsUiState to
            // OtherInfoRatingsReviews.
            case 16: {
                final RatingsReview review = (RatingsReview) firstArg;
                final Map typeToInformation = (Map) secondArg;
                final Function1 onAction = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                OtherInfoRatingsKt.OtherInfoRatingsItem(review, typeToInformation, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                final ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) firstArg;
                final Map typeToInformation = (Map) secondArg;
                final Function1 onAction = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                OtherInfoRatingsKt.OtherInfoRatingsReviews(productDetailsUiState, typeToInformation, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 18: the product-details state, then the action handler and the sign-in handler,
            // both Function1.
            case 18: {
                final ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) firstArg;
                final Function1 onAction = (Function1) secondArg;
                final Function1 onSignInClicked = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PersoGiftingCtaKt.PersoGiftingCta(productDetailsUiState, onAction, onSignInClicked, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 19: a HomescreenModule, a HomescreenModule.LayoutScopeItem and an image suffix
            // String, in slot order.
            case 19: {
                final HomescreenModule homeScreenModule = (HomescreenModule) firstArg;
                final HomescreenModule.LayoutScopeItem module = (HomescreenModule.LayoutScopeItem) secondArg;
                final String imageSuffix = (String) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                StandardModuleCardKt.StandardModuleCardFullImage(homeScreenModule, module, imageSuffix, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 20: a raw List of sizes, the selected Variant and a Function1 selection
            // handler; the list's elements are not checked here.
            case 20: {
                final List sizes = (List) firstArg;
                final Variant selectedVariant = (Variant) secondArg;
                final Function1 onSelect = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ProductDetailsSizeSelectorKt.sizeSelectorGrid(sizes, selectedVariant, onSelect, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 21: the overlay state from the third slot leads, then the dismiss and retry
            // callbacks from the first and second slots.
            case 21: {
                final Overlay.OverlayUIState overlayUIState = (Overlay.OverlayUIState) thirdArg;
                final Function0 onDismiss = (Function0) firstArg;
                final Function0 onRetry = (Function0) secondArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                OfflineOverlayKt.OfflineOverlay(overlayUIState, onDismiss, onRetry, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 22: modifier, Order and Function1, forwarded in slot order.
            case 22: {
                final androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) firstArg;
                final Order order = (Order) secondArg;
                final Function1 onAction = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                OrderItemKt.OrderItem(modifier, order, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Kind 23: the ProductListActivity in the first slot receives the call, so it must be
            // non-null.
            case 23: {
                final ProductListActivity productListActivity = (ProductListActivity) firstArg;
                final ProductListUiState productListUiState = (ProductListUiState) secondArg;
                final Function1 onAction = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ProductListActivity.Companion companion = ProductListActivity.Companion;
                productListActivity.ProductListSnackbar(productListUiState, onAction, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Every kind outside 0 to 23, such as 24 or -1, lands here, so an unexpected kind is
            // drawn as the wishlist snack bars, with its slots cast to WishlistUIState and two
            // Function1 values.
            default: {
                final WishlistUIState uiState = (WishlistUIState) firstArg;
                final Function1 appViewModel = (Function1) secondArg;
                final Function1 onDismissGuestSheet = (Function1) thirdArg;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                WishlistSnackBarsKt.WishlistSnackBars(uiState, appViewModel, onDismissGuestSheet, composer, updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Same fields, with firstArg typed Function0 to suit kinds such as 5, 7, 11, 13 and 14 that
     * cast the first slot to Function0; the two ints come last, mask before kind.
     */
    public ComposableContentLambda(Object secondArg, Object thirdArg, Function0 firstArg, int changedFlags, int kind) {
        this.kind = kind;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Types both the first and second slots as Function0, as kinds 0, 8 and 21 read them; the
     * third slot stays untyped until invoke casts it.
     */
    public ComposableContentLambda(Object thirdArg, Function0 firstArg, Function0 secondArg, int changedFlags, int kind) {
        this.kind = kind;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }
}
