package app.wishlist.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import com.norralix.android.wishlist.BottomSheetCallback
import com.norralix.android.wishlist.WishlistBoardProductsRoute
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistUIState

/**
 * The wishlist screen's content under the bottom sheet: the tabs on the main route, or one board's
 * products while a board is open. The change of route is animated.
 */
@Composable
fun WishlistUI(
    wishlistUIState: WishlistUIState,
    uiEventCallback: (WishlistEvent) -> Unit,
    actionCallback: (String) -> Unit,
    bottomSheetCallback: (BottomSheetCallback) -> Unit,
) {
    AnimatedContent(targetState = wishlistUIState.selectedPageType, label = "WishlistUI") { pageType ->
        when (pageType) {
            WishlistBoardProductsRoute.MainRoute ->
                WishlistMainUI(wishlistUIState, uiEventCallback, actionCallback, bottomSheetCallback)
            is WishlistBoardProductsRoute.BoardProductsRoute ->
                WishlistBoardProductsUI(wishlistUIState, pageType.boardId, uiEventCallback, actionCallback, bottomSheetCallback)
        }
    }
}
