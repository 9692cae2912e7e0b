@file:JvmName("WishlistBoardsUIKt")

package app.wishlist.composable

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.wishlist.WishlistUiBoard
import com.norralix.android.wishlist.BottomSheetCallback
import com.norralix.android.wishlist.WishlistEvent
import settings.compose.rememberSettingString

/**
 * The boards tab: one row per board, then the create-board row. A board row opens that board; the
 * create row opens the create sheet, or the login sheet while logged out.
 */
@Composable
fun WishlistBoardsUI(
    wishlistBoards: List<WishlistUiBoard>,
    isLoggedIn: Boolean,
    uiEventCallback: (WishlistEvent) -> Unit,
    actionCallback: (String) -> Unit,
    bottomSheetCallback: (BottomSheetCallback) -> Unit,
) {
    WishlistBoardsContent(wishlistBoards) { board ->
        when {
            board != null -> uiEventCallback(WishlistEvent.GotoWishlistBoardProducts(board.id))
            isLoggedIn -> bottomSheetCallback(BottomSheetCallback.CreateRenameWishlistBoardBottomSheetCallback)
            else -> bottomSheetCallback(BottomSheetCallback.WishlistLoginBottomSheetCallback)
        }
    }
}

/**
 * [onClick] receives the tapped board, or null for the create-board row.
 */
@Composable
fun WishlistBoardsContent(wishlistBoards: List<WishlistUiBoard>, onClick: (WishlistUiBoard?) -> Unit) {
    LazyColumn {
        items(wishlistBoards, key = { it.id }) { board ->
            WishlistBoardRowContent(board.name, board.image, false, board.count) { onClick(board) }
        }
        item {
            WishlistBoardRowContent(rememberSettingString("WishlistBoardsCreateLabel"), null, true, 0) { onClick(null) }
        }
    }
}
