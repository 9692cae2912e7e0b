/*
 * Builds a product-list wishlist bottom sheet and the column of board rows shown in it. The sheet
 * creates a pager state, a coroutine scope and a title state, then passes them to RenewalContent
 * along with the product, board name, boards and callbacks. The result of that call fills
 * PagerBottomSheetContent. The board column sends each row tap through AddToWishlistAction to the
 * caller's action callback.
 */
package productlist.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.wishlist.composable.WishlistBoardRowContent
import com.norralix.android.shop.productlist.WishlistBoardAction
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.wishlist.WishlistManager
import modifiers.toTestTag
import settings.compose.rememberSettingString
import views.bottomSheets.composable.PagerBottomSheetContent

@Composable
fun ProductListWishlistBoardsBottomSheet(
    product: ProductListResponseProduct,
    boardName: String?,
    wishlistBoards: List<WishlistManager.WishlistBoard>,
    wishlistBoardsCallback: (WishlistBoardAction) -> Unit,
    dismissCallback: () -> Unit,
) {
    // The page count is the number of CurrentScreen enum entries, so adding an entry adds a pager
    // page.
    val pagerState = rememberPagerState { CurrentScreen.entries.size }
    val scope = rememberCoroutineScope()
    // Remembered so the title survives recomposition and starts as an empty string.
    val title = remember { mutableStateOf("") }

    PagerBottomSheetContent(
        pagerState,
        true,
        RenewalContent(
            dismissCallback,
            wishlistBoardsCallback,
            product,
            boardName,
            scope,
            pagerState,
            wishlistBoards,
            title
        )
    )
}

@Composable
fun AddToWishlistBottomSheetBoards(
    product: ProductListResponseProduct,
    boardName: String?,
    boards: List<WishlistManager.WishlistBoard>,
    wishlistActions: (WishlistBoardAction) -> Unit,
    onCreateBoard: () -> Unit

) {
    Column(
        modifier = Modifier.toTestTag("AddToWishlistBottomSheetBoards"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow the list order, and an empty list shows only the create-board row below.
        for (board in boards) {
            WishlistBoardRowContent(
                text = board.name,
                image = board.image,
                isPlus = false,
                count = board.count,
                onTap = AddToWishlistAction(product, boardName, board) { wishlistActions(it) }
            )
        }

        // Always the last row: a plus row with an empty image and count 0, labelled from a setting
        // string, whose tap runs onCreateBoard.
        WishlistBoardRowContent(
            rememberSettingString("AddToWishlistBottomSheetCreateBoardLabel"),
            "",
            isPlus = true,
            0,
            onTap = onCreateBoard
        )

    }
}
