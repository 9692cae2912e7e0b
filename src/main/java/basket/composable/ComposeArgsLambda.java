/*
 * Re-runs one of many composable functions with two captured arguments, in the form Compose uses
 * for a block that restarts a composable: a Function2 that takes the Composer and an Integer. The
 * kind field, set once in a constructor, chooses which composable is called. The first and second
 * fields hold its arguments, and value holds the changed mask from the earlier call. Each branch
 * casts the stored Objects to the types that composable needs, so a kind paired with wrongly typed
 * arguments fails with ClassCastException when invoke runs, not at construction. Every branch
 * returns Unit.
 */
package basket.composable;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import app.homescreen.modules.VideoBannerModuleKt;
import app.homescreen.modules.VideoModuleViewModel;
import app.composables2.SearchUiKt;
import app.search.SearchUiState;
import app.cookies.CookiesUiState;
import app.rewards.RewardsUiState;
import app.ui.lambdas.BasketUiState;
import app.wishlist.WishlistTab;
import app.telnora.MenuItemStyle;
import com.norralix.android.base.model.AppWideMessage;
import com.norralix.android.basket.model.BasketMessage;
import com.norralix.android.rewards.model.RewardsPageCompleteProfile;
import com.norralix.android.search.model.BrandCarousel;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.shop.productdetails.model.RatingsReviewsSummary;
import com.norralix.android.wishlist.WishlistUIProduct;
import account.login.RegisterFormUI;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.addressbook.AddressBookUiKt;
import app.wishlist.composable.WishlistBoardsUIKt;
import app.wishlist.composable.WishlistItemsKt;
import app.wishlist.composable.WishlistMainUIKt;
import app.onboarding.OnboardingNorralixUnlockedScreenKt;
import cookiemanagement.composable.CookieManagementUiKt;
import rewards.composable.RewardsNfcBottomSheetKt;
import rewards.composable.RewardsPageCompleteYourProfileKt;
import rewards.composable.RewardsPageMemberHeaderKt;
import shop.productdetails.composable.RatingsRowUIKt;
import toolbar.AppWideMessagingUiKt;
import toolbar.ToolbarUiKt;
import views.bottomSheets.composable.BottomSheetProductCardContentKt;
import basket.composable.BasketProductCardMessagesKt;

import java.util.List;

public final class ComposeArgsLambda implements Function2 {
    /**
     * Values 0 to 24 each select one composable. Any other value falls to default, which expects a
     * WishlistTab in first and a Function1 in second.
     */
    public final int kind;
    /**
     * The required types of first and second depend on kind. In most branches first is the
     * composable's leading parameter and second the next one. Cases 12 and 20 pass second ahead of
     * first. Cases 11, 14 and 15 instead call a method on the object in first.
     */
    public final Object first;
    public final Object second;
    /**
     * This is the changed mask from the earlier call. Every branch forwards
     * updateChangedFlags(value | 1), so bit 0 is always set before that conversion: 0 becomes 1,
     * and 6 becomes 7.
     */
    public final int value;

    /**
     * The parameters come in the order value, first, second, kind, which differs from the other
     * constructor. Swapping two int arguments here compiles silently but selects the wrong branch.
     */
    public ComposeArgsLambda(int value, Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    /**
     * This constructor takes second before first and lets callers pass lambdas typed as Function0
     * and Function. It fills the same four fields, so invoke behaves the same whichever
     * constructor built the object.
     */
    public ComposeArgsLambda(Function0 second, Function first, int value, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.value = value;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The runtime supplies the Composer as the first argument, and each branch forwards it
        // unchanged to the chosen composable.
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            // In every branch the second argument is cast to Integer and getClass is called on it.
            // A non-Integer throws ClassCastException and null throws NullPointerException. The
            // mask actually forwarded is built from value, not from this argument.
            case 0:
                ((Integer) changedArg).getClass();
                BasketOrderSummaryUIKt.BasketSummarySalesTax((BasketUiState) this.first, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 1:
                BasketMessage basketMessage = (BasketMessage) this.first;
                ((Integer) changedArg).getClass();
                BasketProductCardMessagesKt.BasketInformationDialog(basketMessage, (kotlinx.coroutines.CoroutineScope) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 2:
                String str = (String) this.first;
                ((Integer) changedArg).getClass();
                BasketTotalUIKt.BasketTotalUI(str, (Modifier) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 3:
                // Case 3 provides composition locals again. first must be a ProvidedValue array,
                // and second must be the content Function2 that runs with those values in scope.
                ProvidedValue[] providedValues = (ProvidedValue[]) this.first;
                ((Integer) changedArg).getClass();
                CompositionLocalKt.CompositionLocalProvider(providedValues, (Function2) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 4:
                CookiesUiState cookiesUiState = (CookiesUiState) this.first;
                ((Integer) changedArg).getClass();
                CookieManagementUiKt.CookieManagementCta(cookiesUiState, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 5:
                RewardsUiState rewardsUiState = (RewardsUiState) this.first;
                ((Integer) changedArg).getClass();
                RewardsNfcBottomSheetKt.RewardsNFCBottomSheetContent(rewardsUiState, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 6:
                RewardsPageCompleteProfile rewardsPageCompleteProfile = (RewardsPageCompleteProfile) this.first;
                ((Integer) changedArg).getClass();
                RewardsPageCompleteYourProfileKt.RewardsPageCompleteYourProfile(rewardsPageCompleteProfile, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 7:
                RewardsUiState memberUiState = (RewardsUiState) this.first;
                ((Integer) changedArg).getClass();
                RewardsPageMemberHeaderKt.RewardsPageMemberHeaderMainContent(memberUiState, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 8:
                AnnotatedString annotatedString = (AnnotatedString) this.first;
                ((Integer) changedArg).getClass();
                // Case 8 copies value into a local first, but the mask it forwards is built
                // exactly as in the other branches.
                int inlineValue = this.value;
                j0.f_2.InlineChildren(annotatedString, (List) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(inlineValue | 1));
                return Unit.INSTANCE;
            case 9:
                BrandCarousel brandCarousel = (BrandCarousel) this.first;
                ((Integer) changedArg).getClass();
                SearchUiKt.brandsCarouselModule(brandCarousel, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 10:
                SearchUiState searchUiState = (SearchUiState) this.first;
                ((Integer) changedArg).getClass();
                SearchUiKt.searchContent(searchUiState, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 11:
                SettingsActivity settingsActivity = (SettingsActivity) this.first;
                ((Integer) changedArg).getClass();
                int settingsStable = SettingsActivity.$stable;
                // Case 11 calls a member of the SettingsActivity stored in first, so that exact
                // activity instance must be captured, with its Function0 in second.
                settingsActivity.CookiesBottomSheet((Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 12:
                Function0 function0 = (Function0) this.first;
                ((Integer) changedArg).getClass();
                // Here the order is swapped: second becomes the first parameter of UserActions and
                // first becomes the second. Exchanging the two callbacks at construction would
                // therefore exchange their roles.
                AddressBookUiKt.UserActions((Function0) this.second, function0, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 13:
                Modifier modifier = (Modifier) this.first;
                ((Integer) changedArg).getClass();
                o0.s_2.a(modifier, (Function2) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 14:
                // Case 14 reads the header String from second and calls HeaderRenderer on the
                // RegisterFormUI held in first.
                String header = (String) this.second;
                ((Integer) changedArg).getClass();
                ((RegisterFormUI) this.first).HeaderRenderer(header, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 15:
                // Case 15 reads the Function0 from second and calls ContextMenu on the object held
                // in first.
                Function0 onDismiss = (Function0) this.second;
                ((Integer) changedArg).getClass();
                ((q0.a_2) this.first).ContextMenu(onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 16:
                VideoModuleViewModel.UiState uiState = (VideoModuleViewModel.UiState) this.first;
                ((Integer) changedArg).getClass();
                VideoBannerModuleKt.CtaSection(uiState, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 17:
                q1.e_2 state = (q1.e_2) this.first;
                ((Integer) changedArg).getClass();
                s8.k_2.a(state, (Function2) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 18:
                // Case 18 needs both fields to be Strings. A null in either one passes the cast
                // and reaches ProductDescription unchanged.
                String title = (String) this.first;
                String description = (String) this.second;
                ((Integer) changedArg).getClass();
                BottomSheetProductCardContentKt.ProductDescription(title, description, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 19:
                RatingsReviewsSummary ratingsReviewsSummary = (RatingsReviewsSummary) this.first;
                ((Integer) changedArg).getClass();
                RatingsRowUIKt.RatingsRowUI(ratingsReviewsSummary, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 20:
                Function1 function1 = (Function1) this.first;
                ((Integer) changedArg).getClass();
                // As in case 12, second goes in the first parameter position and the Function1
                // from first goes in the second.
                OnboardingNorralixUnlockedScreenKt.NorralixUnlockedPrimaryCta((Function0) this.second, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 21:
                AppWideMessage appWideMessage = (AppWideMessage) this.first;
                ((Integer) changedArg).getClass();
                // Case 21 captures a Context in second, so this object keeps a reference to that
                // Context for as long as it is retained.
                AppWideMessagingUiKt.LeadingIcon(appWideMessage, (Context) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 22:
                MenuItemStyle menuItemStyle = (MenuItemStyle) this.first;
                ((Integer) changedArg).getClass();
                int rowValue = this.value;
                ToolbarUiKt.toolbarMenuItemRow(menuItemStyle, (Modifier) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(rowValue | 1));
                return Unit.INSTANCE;
            case 23:
                List list = (List) this.first;
                ((Integer) changedArg).getClass();
                WishlistBoardsUIKt.WishlistBoardsContent(list, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 24:
                WishlistUIProduct wishlistUIProduct = (WishlistUIProduct) this.first;
                ((Integer) changedArg).getClass();
                WishlistItemsKt.WishlistItemCTA(wishlistUIProduct, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            // Kinds above 24, and any negative kind, end here. They need a WishlistTab in first
            // and a Function1 tab callback in second.
            default:
                WishlistTab wishlistTab = (WishlistTab) this.first;
                ((Integer) changedArg).getClass();
                WishlistMainUIKt.WishlistPagerTabs(wishlistTab, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
        }
    }
}
