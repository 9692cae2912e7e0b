/*
 * Keeps four captured objects and one int so that a composable call can be repeated later with the
 * same arguments. invoke takes the Composer, casts the captured objects to the types the selected
 * target expects, and calls the target with them and the change flags. $caseIndex picks one of
 * thirteen targets, cases 0 to 11 plus a default for any other index. The targets cover the
 * profile screen, the login form, home screen tiles, cards and carousel icons, product detail
 * sheets, selectors and snackbars, and Plus bottom-sheet views. Each branch returns Unit.INSTANCE.
 */
package profile.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.model.Colour;
import com.norralix.android.views.model.StandardProductCarouselProduct;

import app.callbacks.ProfileUIState;
import account.login.LoginError;
import app.productdetails.ProductDetailsUiState;
import app.productdetails.VariantSelection;
import app.homescreen.modules.TilesFourModuleKt;
import app.homescreen.modules.TilesFourModuleViewModel;
import app.homescreen.modules.TilesTwoModuleKt;
import app.homescreen.modules.TilesTwoViewModel;
import app.selectors.ProductDetailsColourSelectorKt;
import app.carousel.HomescreenSection;
import app.carousel.StandardProductCarouselItemIconsKt;
import views.composable.StandardModuleCardKt;
import views.composable.StandardModuleCardSize;
import views.composable.CardTags;
import homescreen.HomescreenModule;
import shop.productdetails.composable.OtherInfoRatingsKt;
import shop.productdetails.composable.BundlesSnackbarsKt;
import views.bottomSheets.composable.PlusBottomSheetKt;
import views.bottomSheets.composable.PlusSnackbarsKt;
import views.bottomSheets.composable.SnackbarParent;
import app.settings.PlusTier;
import account.login.composable.LoginScreenKt;
import membership.MembershipManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;
import java.util.Set;

// Recomposes one of several composables, chosen by $caseIndex, with the captured arguments.
public final class MultiScreenLambda implements Function2 {
    /**
     * $caseIndex is final and set only in the constructor, so each instance always calls the same
     * target.
     */
    public final int $caseIndex;
    /**
     * The four captured slots have no fixed type. Each branch casts them, so a slot holding the
     * wrong type for the chosen case fails with ClassCastException when invoke runs.
     */
    public final Object $captured$0;
    public final Object $captured$1;
    public final Object $captured$2;
    public final Object $captured$3;
    /**
     * Raw change flags. Most branches OR them with 1 before
     * RecomposeScopeImplKt.updateChangedFlags, so a stored 6 goes in as 7.
     */
    public final int $capturedInt$0;

    public MultiScreenLambda(Object captured, Object captured2, Object captured3, Object captured4, int capturedInt, int caseIndex) {
        this.$caseIndex = caseIndex;
        this.$captured$0 = captured;
        this.$captured$1 = captured2;
        this.$captured$2 = captured3;
        this.$captured$3 = captured4;
        this.$capturedInt$0 = capturedInt;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The locals are named in reverse of the fields: captured4 is $captured$0 and captured is
        // $captured$3. In each branch captured4 therefore supplies the first argument and captured
        // the fourth.
        int capturedInt = this.$capturedInt$0;
        Object captured = this.$captured$3;
        Object captured2 = this.$captured$2;
        Object captured3 = this.$captured$1;
        int caseIndex = this.$caseIndex;
        Object captured4 = this.$captured$0;
        Composer composer = (Composer) obj;
        switch (caseIndex) {
            case 0:
                // Profile screen: the UI state, the membership state, a Function2 and a Function0
                // go to ProfileKt.ProfileUI in that order.
                ProfileUIState profileUiState = (ProfileUIState) captured4;
                MembershipManager.MembershipState membershipState = (MembershipManager.MembershipState) captured3;
                Function2 function2 = (Function2) captured2;
                Function0 function0 = (Function0) captured;
                ((Integer) obj2).intValue();
                ProfileKt.ProfileUI(profileUiState, membershipState, function2, function0, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 1:
                // Here the first slot is the callee itself, and the other three slots are read
                // straight from the fields as its first three arguments.
                n1.g_2 composableContent = (n1.g_2) captured4;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(capturedInt) | 1;
                composableContent.invoke(this.$captured$1, this.$captured$2, this.$captured$3, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                // Login form: the two strings sit on either side of the LoginError, and the
                // Function1 comes last.
                String str = (String) captured4;
                LoginError loginError = (LoginError) captured3;
                String str2 = (String) captured2;
                Function1 function1 = (Function1) captured;
                ((Integer) obj2).intValue();
                LoginScreenKt.FormFields(str, loginError, str2, function1, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 3:
                // Four-tile home module body: the UI state, its view model, then two Function1
                // callbacks.
                TilesFourModuleViewModel.UiState uiState = (TilesFourModuleViewModel.UiState) captured4;
                TilesFourModuleViewModel tilesFourModuleViewModel = (TilesFourModuleViewModel) captured3;
                Function1 function12 = (Function1) captured2;
                Function1 function13 = (Function1) captured;
                ((Integer) obj2).intValue();
                TilesFourModuleKt.TilesFourModuleBody(uiState, tilesFourModuleViewModel, function12, function13, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 4:
                // Two-tile home module content, with the same slot layout as case 3 but with the
                // two-tile state and view model.
                TilesTwoViewModel.UiState uiState2 = (TilesTwoViewModel.UiState) captured4;
                TilesTwoViewModel tilesTwoViewModel = (TilesTwoViewModel) captured3;
                Function1 function14 = (Function1) captured2;
                Function1 function15 = (Function1) captured;
                ((Integer) obj2).intValue();
                TilesTwoModuleKt.TilesTwoContent(uiState2, tilesTwoViewModel, function14, function15, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 5:
                // The first slot is the activity whose ProductDetailsVariantSelectionBottomSheet
                // method is called, so this branch calls an instance member rather than a
                // top-level composable.
                ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) captured4;
                VariantSelection variantSelection = (VariantSelection) captured3;
                ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) captured2;
                Function0 function02 = (Function0) captured;
                ((Integer) obj2).intValue();
                ProductDetailsActivity.Companion companion = ProductDetailsActivity.Companion;
                productDetailsActivity.ProductDetailsVariantSelectionBottomSheet(variantSelection, productDetailsUiState, function02, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 6:
                // Plus bottom-sheet call to action: the first slot is cast to kotlin.Pair and
                // passed first, followed by the tier, a string and a Function1.
                kotlin.Pair modifier = (kotlin.Pair) captured4;
                PlusTier plusTier = (PlusTier) captured3;
                String str3 = (String) captured2;
                Function1 function16 = (Function1) captured;
                ((Integer) obj2).intValue();
                PlusBottomSheetKt.PlusCta(modifier, plusTier, str3, function16, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 7:
                // Added-to-bag snackbar: a kotlin.Pair first, then the SnackbarParent, a Function1
                // and a Function0.
                kotlin.Pair modifier2 = (kotlin.Pair) captured4;
                SnackbarParent snackbarParent = (SnackbarParent) captured3;
                Function1 function17 = (Function1) captured2;
                Function0 function03 = (Function0) captured;
                ((Integer) obj2).intValue();
                PlusSnackbarsKt.PlusAddedToBagSnackbar(modifier2, snackbarParent, function17, function03, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 8:
                // Bundle snackbars take the product details UI state and an Android Context, so
                // the captured Context stays reachable for as long as this instance is held.
                ProductDetailsUiState productDetailsUiState2 = (ProductDetailsUiState) captured4;
                Context context = (Context) captured3;
                Function1 function18 = (Function1) captured2;
                Function0 function04 = (Function0) captured;
                ((Integer) obj2).intValue();
                BundlesSnackbarsKt.BundlesSnackbars(productDetailsUiState2, context, function18, function04, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 9:
                // Ratings star row: a boxed Integer, a string, one Map.Entry and a Function1.
                Integer num = (Integer) captured4;
                String str4 = (String) captured3;
                Map.Entry entry = (Map.Entry) captured2;
                Function1 function19 = (Function1) captured;
                ((Integer) obj2).intValue();
                OtherInfoRatingsKt.OtherInfoRatingsStarRow(num, str4, entry, function19, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 10:
                // Upper image of a standard module card: the tags, the card size, the
                // HomescreenModule and a HomescreenModule.LayoutScopeItem.
                CardTags cardTags = (CardTags) captured4;
                StandardModuleCardSize standardModuleCardSize = (StandardModuleCardSize) captured3;
                HomescreenModule homescreenModule = (HomescreenModule) captured2;
                HomescreenModule.LayoutScopeItem layoutScopeItem = (HomescreenModule.LayoutScopeItem) captured;
                ((Integer) obj2).intValue();
                StandardModuleCardKt.StandardModuleCardUpperImage(cardTags, standardModuleCardSize, homescreenModule, layoutScopeItem, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            case 11:
                // Colour selection row: a raw List, the Colour, the object cast to c0.q0_2, and a
                // Function1.
                List list = (List) captured4;
                Colour colour = (Colour) captured3;
                c0.q0_2 lazyListLayoutInfo = (c0.q0_2) captured2;
                Function1 function110 = (Function1) captured;
                ((Integer) obj2).intValue();
                ProductDetailsColourSelectorKt.ProductDetailsColourSelectionRow(list, colour, lazyListLayoutInfo, function110, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
            default:
                // Default branch for any index other than 0 to 11: the carousel item icons, built
                // from the section, the product, a raw Set and a Function0.
                HomescreenSection homescreenSection = (HomescreenSection) captured4;
                StandardProductCarouselProduct standardProductCarouselProduct = (StandardProductCarouselProduct) captured3;
                Set set = (Set) captured2;
                Function0 function05 = (Function0) captured;
                ((Integer) obj2).intValue();
                StandardProductCarouselItemIconsKt.StandardProductCarouselItemIcons(homescreenSection, standardProductCarouselProduct, set, function05, composer, RecomposeScopeImplKt.updateChangedFlags(capturedInt | 1));
                return Unit.INSTANCE;
        }
    }
}
