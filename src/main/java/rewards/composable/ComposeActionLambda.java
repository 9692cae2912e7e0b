/*
 * Replays one of ten composables with the arguments of its first call, so Compose can re-run that
 * call on its own. One of four constructors fills three untyped slots, a callback and the changed
 * bitmask; invoke(composer, changed) casts the slots to the types the branch picked by caseId
 * needs and calls the target with changedFlags, lowest bit set, passed through
 * RecomposeScopeImplKt.updateChangedFlags. Which slot holds which argument differs per branch, so
 * constructor, argument order and caseId must agree or the casts throw ClassCastException. The
 * boxed changed argument is only unboxed, never used.
 */
package rewards.composable;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.composables2.SearchBarKt;
import app.productdetails.ProductDetailsUiEvent;
import app.productdetails.ProductDetailsUiState;
import app.productlist.ProductListUiState;
import app.selectors.ProductDetailsSelectorsKt;
import app.telnora.SubmissionStatus;
import app.wishlist.NotificationUpdate;
import app.wishlist.composable.WishlistCtaKt;
import app.wishlist.composable.WishlistMainUIKt;
import app.wishlist.composable.WishlistMultiVariantBottomSheetContentKt;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productlist.ProductListActivity;
import com.norralix.android.wishlist.WishlistUIState;
import com.norralix.android.wishlist.model.WishlistColour;
import com.norralix.android.wishlist.model.WishlistResponseVariant;
import androidx.compose.foundation.pager.PagerState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import shop.productdetails.composable.VariantSelectionBottomSheetContentKt;
import kotlinx.coroutines.CoroutineScope;
import views.composable.PersoGiftingType;

import java.util.List;
import java.util.Set;

import androidx.compose.ui.platform.SoftwareKeyboardController;

/**
 * Recomposition lambda shared by several composables; {@code caseId} selects which one is re-invoked.
 */
public final class ComposeActionLambda implements Function2 {

    /**
     * Typed as kotlin.Function because branches need different arities: Function0 in cases 2, 3, 6
     * and 7, Function1 in every other branch.
     */
    public final Function callback;
    /**
     * Untyped argument slot whose meaning depends on caseId, e.g. the RowScope in case 1, the card
     * set in case 2 and the colour list in the fallback.
     */
    public final Object first;
    /**
     * Holds the receiver activity in cases 2, 3 and 6, and the UI state in cases 4, 5, 8 and the
     * fallback.
     */
    public final Object second;
    /**
     * Changed bitmask captured from the first call; each branch reuses it with the lowest bit set,
     * e.g. 0x6 becomes 0x7 before updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Third untyped slot, e.g. the PagerState in case 0, a Function0 negative action in case 4 and
     * the variant list in the fallback.
     */
    public final Object third;
    /**
     * Branch selector: 0 to 8 each have a case, and any other value falls past the switch to the
     * multi-variant wishlist pager.
     */
    public final int caseId;

    /**
     * Always builds case 1, the search bar text field: scope goes to first, the text to second and
     * the keyboard controller to third.
     */
    public ComposeActionLambda(final RowScope rewardsActionItem, final String selection, final SoftwareKeyboardController focusRequester, final Function1 changeSelection, final int $changed) {
        this.caseId = 1;
        this.first = rewardsActionItem;
        this.second = selection;
        this.third = focusRequester;
        this.callback = changeSelection;
        this.changedFlags = $changed;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        int caseId = this.caseId;
        int changedFlags = this.changedFlags;
        Function callback = this.callback;
        Object third = this.third;
        Object first = this.first;
        Object second = this.second;
        // Each case returns, so the code after the switch runs only for a caseId outside 0 to 8.
        switch (caseId) {
            case 0: {
                // Title is read from second and subtitle from first, so a caller of the general
                // constructor passes the title as receiver and the subtitle as the next argument.
                String title = (String) second;
                String subtitle = (String) first;
                PagerState pagerState = (PagerState) third;
                Function1 onTabSelected = (Function1) callback;
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetPagerTabs(title, subtitle, pagerState, onTabSelected, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                RowScope scope = (RowScope) first;
                String selection = (String) second;
                SoftwareKeyboardController focusRequester = (SoftwareKeyboardController) third;
                Function1 changeSelection = (Function1) callback;
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                SearchBarKt.SearchBarTextField(scope, selection, focusRequester, changeSelection, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                // Cases 2, 3 and 6 invoke a member composable on the activity held in second,
                // passing the remaining slots as its parameters.
                SettingsActivity activity = (SettingsActivity) second;
                Set cards = (Set) first;
                SubmissionStatus status = (SubmissionStatus) third;
                Function0 onDismiss = (Function0) callback;
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                activity.PaymentCardBottomSheet(cards, status, onDismiss, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                ProductDetailsActivity activity = (ProductDetailsActivity) second;
                PersoGiftingType giftingType = (PersoGiftingType) first;
                ProductDetailsUiState uiState = (ProductDetailsUiState) third;
                Function0 onDismiss = (Function0) callback;
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                activity.ProductDetailsPersoGiftingBottomSheet(giftingType, uiState, onDismiss, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                ProductDetailsUiState uiState = (ProductDetailsUiState) second;
                ProductDetailsUiEvent uiEvent = (ProductDetailsUiEvent) first;
                Function1 performNextAction = (Function1) callback;
                // Unlike the other branches, the Function0 here sits in third and the Function1 in
                // callback, matching the dedicated case-4 constructor.
                Function0 negativeAction = (Function0) third;
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                VariantSelectionBottomSheetContentKt.VariantSelectionBottomSheetContent(uiState, uiEvent, performNextAction, negativeAction, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                ProductDetailsUiState uiState = (ProductDetailsUiState) second;
                // The three callbacks are passed in callback, first, third order, which is the
                // order the three-callback constructor stores them; case 8 relies on the same
                // layout.
                Function1 onFirstAction = (Function1) callback;
                Function1 onSecondAction = (Function1) first;
                Function1 onThirdAction = (Function1) third;
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                ProductDetailsSelectorsKt.ProductDetailsSelectors(uiState, onFirstAction, onSecondAction, onThirdAction, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                ProductListActivity activity = (ProductListActivity) second;
                ProductListUiState uiState = (ProductListUiState) first;
                CoroutineScope scope = (CoroutineScope) third;
                Function0 onDismiss = (Function0) callback;
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                activity.ProductListFilterBottomSheet(uiState, scope, onDismiss, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                NotificationUpdate notificationUpdate = (NotificationUpdate) second;
                WishlistColour colour = (WishlistColour) first;
                WishlistResponseVariant variant = (WishlistResponseVariant) third;
                Function0 onClick = (Function0) callback;
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                WishlistCtaKt.WishlistBottomSheetCTA(notificationUpdate, colour, variant, onClick, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                WishlistUIState uiState = (WishlistUIState) second;
                Function1 onFirstAction = (Function1) callback;
                Function1 onSecondAction = (Function1) first;
                Function1 onThirdAction = (Function1) third;
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                WishlistMainUIKt.WishlistMainUI(uiState, onFirstAction, onSecondAction, onThirdAction, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }

        // Fallback for any caseId outside 0 to 8: expects the wishlist state in second, the colour
        // list in first and the variant list in third.
        WishlistUIState uiState = (WishlistUIState) second;
        List colours = (List) first;
        List variants = (List) third;
        Function1 onSelect = (Function1) callback;
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        WishlistMultiVariantBottomSheetContentKt.WishlistMultiVariantBottomSheetPager(uiState, colours, variants, onSelect, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * General constructor; receiver lands in second and the next argument in first, so argument
     * order does not follow the slot names.
     */
    public ComposeActionLambda(final Object receiver, final Object first, final Object third, final Function callback, final int changedFlags, final int caseId) {
        this.caseId = caseId;
        this.second = receiver;
        this.first = first;
        this.third = third;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * Three-callback layout for cases 5 and 8: the state goes to second and the callbacks to
     * callback, first and third in parameter order; caseId is stored as given and not checked.
     */
    public ComposeActionLambda(Object rewardsTab, final Function1 selectTab, final Function1 clearHistory, final Function1 selectRequestedTab, final int $changed, final int caseId) {
        this.caseId = caseId;
        this.second = rewardsTab;
        this.callback = selectTab;
        this.first = clearHistory;
        this.third = selectRequestedTab;
        this.changedFlags = $changed;
    }

    /**
     * Always builds case 4: state in second, event in first, the Function1 in callback and the
     * Function0 in third.
     */
    public ComposeActionLambda(ProductDetailsUiState productDetailsUiState, ProductDetailsUiEvent productDetailsUiEvent, Function1 performNextAction, Function0 negativeAction, int changedFlags) {
        this.caseId = 4;
        this.second = productDetailsUiState;
        this.first = productDetailsUiEvent;
        this.callback = performNextAction;
        this.third = negativeAction;
        this.changedFlags = changedFlags;
    }

}
