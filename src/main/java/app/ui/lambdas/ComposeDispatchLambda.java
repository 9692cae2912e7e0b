/*
 * Adapts several Compose calls to one two-argument Kotlin function, so a single class can stand in
 * for many composable callbacks. A constructor stores up to four objects in receiver, first,
 * second and third, plus a selector and a flags mask. Later, invoke switches on the selector,
 * casts those fields back to the types that case needs and forwards them with the Composer passed
 * as the first argument. The second invoke argument is never read, and every case returns Unit
 * after passing flags with bit 0 set through updateChangedFlags.
 */
package app.ui.lambdas;

import androidx.compose.foundation.layout.RowScope;

import com.norralix.android.basket.BasketActivity;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.rewards.model.RewardsPageFaq;
import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.model.BundleProduct;
import com.norralix.android.wishlist.WishlistUIState;

import app.composables2.SearchBarKt;

import contextmenu.TextContextMenuKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import membership.MembershipManager;

import app.homescreen.modules.LinkColumnsModuleKt;
import com.norralix.android.homescreen.modules.LinkColumnsViewModel;
import app.homescreen.modules.SalesBannerModuleKt;
import app.homescreen.modules.SalesBannerModuleViewModel;

import app.productdetails.ProductDetailsUiState;

import app.callbacks.ProfileUIState;

import profile.ui.ProfileHeaderKt;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.compose2.StateSlot;

import textinput.TextValue;

import androidx.compose.ui.Modifier;

import app.wishlist.composable.WishlistMainUIKt;

/**
 * Single Function2 dispatch lambda for compose invocations with flags.
 */
public final class ComposeDispatchLambda implements Function2 {
    /**
     * Chooses the composable that invoke calls: 0 through 7 each have a case, and any other value
     * runs the wishlist pager case.
     */
    public final int selector;
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Changed mask captured at construction; invoke always sends it with bit 0 set, so 4 becomes 5
     * and 5 stays 5 before updateChangedFlags sees it.
     */
    public final int flags;

    /**
     * Flags and selector come first here and first and second are declared as Function1, so this
     * constructor fits selectors whose case reads both of those slots as functions, such as 6 or
     * the default case.
     */
    public ComposeDispatchLambda(int flags, int selector, Object receiver,
                                 Object third, Function1 first, Function1 second) {
        this.selector = selector;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Takes the receiver and the three references, then flags and selector.
     */
    public ComposeDispatchLambda(Object receiver, Object second,
                                 Object first, kotlin.h_2 third,
                                 int flags, int selector) {
        // Assigns the same six fields as the first constructor; only the parameter order and
        // declared types differ, so invoke treats the stored values identically.
        this.selector = selector;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Constructor for the search bar call (selector 3).
     */
    public ComposeDispatchLambda(RowScope receiver, String second,
                                 TextValue third, Function1 first, int flags) {
        // Fixes the selector at 3, so invoke always takes the SearchBar case, which reads second
        // as the query, third as the TextValue and first as the change callback.
        this.selector = 3;
        this.receiver = receiver;
        this.second = second;
        this.third = third;
        this.first = first;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (selector) {
            case 0: {
                BasketActivity host = (BasketActivity) receiver;
                BasketUiState uiState = (BasketUiState) second;
                Function1 onTaggingSuccess = (Function1) first;
                Function0 onActionFailed = (Function0) third;
                // Example: flags 0 gives changed 1, which updateChangedFlags then adjusts before
                // it reaches MembershipBottomSheet.
                int changed = flags | 1;
                host.MembershipBottomSheet(uiState, onTaggingSuccess, onActionFailed, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 1: {
                ProfileUIState profileUIState = (ProfileUIState) receiver;
                MembershipManager.MembershipState membershipState = (MembershipManager.MembershipState) second;
                Function2 onAction = (Function2) first;
                Function0 onClick = (Function0) third;
                int changed = flags | 1;
                // The receiver here is the first argument of a top-level composable, not the
                // object the call is made on as in the activity cases.
                ProfileHeaderKt.ProfileHeader(profileUIState, membershipState, onAction, onClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 2: {
                RewardsActivity rewardsActivity = (RewardsActivity) receiver;
                String title = (String) second;
                RewardsPageFaq faq = (RewardsPageFaq) first;
                Function0 dismiss = (Function0) third;
                int changed = flags | 1;
                rewardsActivity.faqBottomSheet(title, faq, dismiss, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 3: {
                RowScope scope = (RowScope) receiver;
                String query = (String) second;
                TextValue textValue = (TextValue) third;
                Function1 onQueryChange = (Function1) first;
                int changed = flags | 1;
                SearchBarKt.SearchBar(scope, query, textValue, onQueryChange, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 4: {
                Modifier modifier = (Modifier) receiver;
                StateSlot state = (StateSlot) second;
                Function3 onTextLayout = (Function3) first;
                Function2 contextMenu = (Function2) third;
                TextContextMenuKt.ProvideBasicTextContextMenu(modifier, state, onTextLayout, contextMenu, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                // (uiState, viewModel, onItemClick, onLinkClick, composer, $changed)
                LinkColumnsViewModel.UiState uiState = (LinkColumnsViewModel.UiState) receiver;
                // The view model sits in second and the link callback in third, so callers must
                // fill the slots in that order, not in the call's parameter order.
                LinkColumnsViewModel viewModel = (LinkColumnsViewModel) second;
                Function1 onItemClick = (Function1) first;
                Function1 onLinkClick = (Function1) third;
                LinkColumnsModuleKt.renderModuleContainer(uiState, viewModel, onItemClick, onLinkClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                // ($changed, composer, primaryCta, secondaryCta, uiState, viewModel)
                SalesBannerModuleViewModel.UiState uiState = (SalesBannerModuleViewModel.UiState) receiver;
                Function1 primaryCta = (Function1) first;
                Function1 secondaryCta = (Function1) second;
                SalesBannerModuleViewModel viewModel = (SalesBannerModuleViewModel) third;
                // The changed mask and Composer go first here, and the UI state from receiver
                // follows both callbacks, matching this function's own parameter order rather than
                // the order used by the other cases.
                SalesBannerModuleKt.SalesBannerSecondaryCtas(RecomposeScopeImplKt.updateChangedFlags(flags | 1), (Composer) p1, primaryCta, secondaryCta, uiState, viewModel);
                return Unit.INSTANCE;
            }
            case 7: {
                ProductDetailsActivity pdActivity = (ProductDetailsActivity) receiver;
                BundleProduct bundleItem = (BundleProduct) second;
                ProductDetailsUiState productUiState = (ProductDetailsUiState) first;
                Function0 onDismissRequest = (Function0) third;
                int changed = flags | 1;
                pdActivity.ProductDetailsBundleBottomSheet(bundleItem, productUiState, onDismissRequest, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            default: {
                // selector 8: (wishlistUIState, onWishlistUIAction, onDataFetchRequested, onSortByDropdownClicked, composer, $changed)
                WishlistUIState wishlistUIState = (WishlistUIState) receiver;
                Function1 onWishlistUIAction = (Function1) first;
                Function1 onDataFetchRequested = (Function1) second;
                Function1 onSortByDropdownClicked = (Function1) third;
                // Reached for selector 8 and for any other unmatched value, so an out-of-range
                // selector still applies the wishlist casts and fails there if the fields hold
                // other types.
                WishlistMainUIKt.WishlistPager(wishlistUIState, onWishlistUIAction, onDataFetchRequested, onSortByDropdownClicked, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
