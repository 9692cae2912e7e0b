/*
 * Shows a pager bottom sheet with one page per WishlistBoardsSection entry: a list of existing
 * boards followed by a create-board row, and a page for naming a new board. Picking a board or
 * confirming a name sends a WishlistBoardAction through wishlistBoardsCallback, with sourceId
 * passed on as the action's imageUrl. The create row animates the pager to the naming page, and
 * both confirming and pressing back animate it back to the list. The typed name is held by the
 * sheet itself, so the naming page reads and writes shared state.
 */
@file:JvmName("ProductDetailsWishlistBoardsBottomSheetKt")

package shop.productdetails.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import views.bottomSheets.composable.PagerBottomSheetContent
import com.norralix.android.shop.productdetails.WishlistBoardAction
import com.norralix.android.wishlist.WishlistManager.WishlistBoard
import com.norralix.android.wishlist.model.WishlistBaseProduct
import kotlinx.coroutines.launch
import settings.compose.rememberSettingString
import productlist.ui.WishlistBoardsSection
import app.wishlist.composable.WishlistBoardRowContent
import app.wishlist.composable.WishlistBoardsCreateRenameBottomSheetContent

@Composable
fun ProductDetailsWishlistBoardsBottomSheet(
    product: WishlistBaseProduct,
    sourceId: String?,
    wishlistBoards: List<WishlistBoard>,
    wishlistBoardsCallback: (WishlistBoardAction) -> Unit,
    dismissCallback: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Content is chosen by the entry's position in entries, while navigation scrolls to each
    // entry's index, so the two must agree for a scroll to land on the intended page.
    val pagerState = rememberPagerState(pageCount = { WishlistBoardsSection.entries.size })

    // Held here rather than inside the naming page, so the text does not depend on that page
    // staying composed while the user pages away.
    val selectedBoardName = remember { mutableStateOf("") }

    PagerBottomSheetContent(
        pagerState = pagerState,
        enableSwipe = true,
        content = { position ->
            when (WishlistBoardsSection.entries[position]) {
                WishlistBoardsSection.BOARDS_LIST -> {
                    AddToWishlistBottomSheetBoards(
                        product = product,
                        sourceId = sourceId,
                        boards = wishlistBoards,
                        onBoardSelected = wishlistBoardsCallback,
                        onCreateBoard = {
                            coroutineScope.launch {
                                // animateScrollToPage suspends, so it runs in the composition's
                                // coroutine scope rather than directly in the click handler.
                                pagerState.animateScrollToPage(WishlistBoardsSection.CREATE_BOARD.index)
                            }
                        },
                    )
                }
                WishlistBoardsSection.CREATE_BOARD -> {
                    WishlistBoardsCreateRenameBottomSheetContent(
                        textInput = selectedBoardName.value,
                        dismissCallback = dismissCallback,
                        onTextChangedCallback = {
                            selectedBoardName.value = it
                        },
                        wishlistBoardsCallback = {
                            wishlistBoardsCallback(
                                WishlistBoardAction.CreateWishlistBoard(
                                    product = product,
                                    imageUrl = sourceId,
                                    boardName = selectedBoardName.value,
                                )
                            )
                            // Clear the entered name and return to the boards list
                            coroutineScope.launch {
                                // The create action was already built with the current name just
                                // above, so clearing it here only resets the field for the next
                                // board.
                                selectedBoardName.value = ""
                                pagerState.animateScrollToPage(WishlistBoardsSection.BOARDS_LIST.index)
                            }
                        },
                    )

                    // Back is taken over only while the pager rests on the naming page; on the
                    // boards list this handler is disabled, and back goes to whatever handler sits
                    // below it.
                    BackHandler(
                        enabled = pagerState.settledPage == WishlistBoardsSection.CREATE_BOARD.index
                    ) {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(WishlistBoardsSection.BOARDS_LIST.index)
                        }
                    }
                }
            }
        },
    )
}

/**
 * Lists one row per board in the given order and then a final create-board row, so an empty board
 * list still shows the create row.
 */
@Composable
fun AddToWishlistBottomSheetBoards(
    product: WishlistBaseProduct,
    sourceId: String?,
    boards: List<WishlistBoard>,
    onBoardSelected: (WishlistBoardAction) -> Unit,
    onCreateBoard: () -> Unit,
) {
    Column(
        modifier = Modifier.Companion.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each row's click sends AddToWishlistBoard with that board's id and name, plus the
        // product and sourceId captured from the sheet.
        boards.forEach { board ->
            WishlistBoardRowContent(
                boardName = board.name,
                imageUrl = board.image,
                isNewBoard = false,
                numberOfItemsInBoard = board.count,
                onClick = {
                    onBoardSelected(
                        WishlistBoardAction.AddToWishlistBoard(
                            product = product,
                            imageUrl = sourceId,
                            boardId = board.id,
                            boardName = board.name,
                        ),
                    )
                }
            )
        }

        // The create row takes its label from the setting key, with no image, a count of zero and
        // isNewBoard set, so it is drawn as the new-board entry.
        WishlistBoardRowContent(
            boardName = rememberSettingString(
                "AddToWishlistBottomSheetCreateBoardLabel",
            ),
            imageUrl = "",
            numberOfItemsInBoard = 0,
            isNewBoard = true,
            onClick = onCreateBoard,
        )
    }
}
