/*
 * Renders one wishlist board, found by id in the shared UI state, as a single column of products,
 * or an empty-board layout when nothing is visible. User actions leave as WishlistEvent values
 * through uiEventCallback. Snack bars and the dialog status sit over the content, and a delete
 * confirmation appears while showDeleteBoardAlert is set.
 */
@file:JvmName("WishlistBoardProductsUiKt")

package app.wishlist.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.norralix.android.wishlist.BottomSheetCallback
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistUIState
import settings.NNSettingsString
import app.dialog.DialogController
import app.compose.extensions.testTagModifier

@Composable
fun WishlistBoardProductsUI(
	wishlistUIState: WishlistUIState,
	boardId: String,
	uiEventCallback: (WishlistEvent) -> Unit,
	actionCallback: (String) -> Unit,
	bottomSheetCallback: (BottomSheetCallback) -> Unit,
) {
	// Recomputed only when the board list or id changes; null when no board has that id, which
	// makes visibleProducts null too.
	val board = remember(wishlistUIState.wishlistBoards, boardId) {
		wishlistUIState.wishlistBoards.firstOrNull { it.id == boardId }
	}

	val productDeletionJobMapping = wishlistUIState.productDeletionJobMapping

	// Products with a pending deletion job are hidden
	val visibleProducts = remember(board, productDeletionJobMapping) {
		// Drops products that are keys in the deletion map, e.g. a board of 3 products with 1
		// pending deletion shows 2; reruns when the map changes.
		board?.uiProducts?.filter {
			!wishlistUIState.productDeletionJobMapping.containsKey(it)
		}
	}

	if (wishlistUIState.showDeleteBoardAlert) {
		// Confirming dispatches DeleteBoard with the board id, or nothing if the board is missing;
		// declining dispatches ShowDeleteBoardAlert(false).
		DeleteWishlistBoardAlert(
			positive = { board?.let { uiEventCallback(WishlistEvent.DeleteBoard(it.id)) } },
			negative = { uiEventCallback(WishlistEvent.ShowDeleteBoardAlert(false)) }
		)
	}

	Box(
		modifier = testTagModifier(Modifier, "WishlistBoardProductsUI"),
		contentAlignment = Alignment.BottomCenter
	) {
		// Covers both a missing board and a board whose products are all pending deletion; in the
		// second case the empty layout shows even if board.count is nonzero.
		if (!visibleProducts.isNullOrEmpty()) {
			WishlistItems(
				wishlistProducts = visibleProducts,
				itemsCount = board?.count,
				columns = 1,
				uiEventCallback = uiEventCallback,
				paginateCallback = { board?.let { uiEventCallback(WishlistEvent.LoadWishlistBoardProducts(it)) } },
			)
		} else {
			WishlistNoContentLayout(
				"WishlistEmptyBoardTitle",
				"WishlistEmptyBoardBody",
				"WishlistEmptyBoardCtaLabel",
				"WISHLIST_EMPTY_TITLE",
				"WISHLIST_EMPTY_TEXT"
			) { actionCallback(NNSettingsString("WishlistEmptyBoardCtaAction")) }
		}

		WishlistSnackBars(
			wishlistUIState = wishlistUIState,
			uiEventCallback = uiEventCallback,
			bottomSheetCallback = bottomSheetCallback
		)

		WishlistDialogBox(wishlistUIState.dialogStatus)
	}
}

@Composable
fun DeleteWishlistBoardAlert(
	positive: () -> Unit,
	negative: () -> Unit
) {
	val context = LocalContext.current

	DialogController(context)
		.setTitle(NNSettingsString("WishlistBoardsDeleteConfirmationAlertTitle"))
		.setCanCancel(false)
		.setMessage(NNSettingsString("WishlistBoardsDeleteConfirmationAlertBody"))
		.setPositiveButton(NNSettingsString("WishlistBoardsDeleteConfirmationAlertPrimaryButton"), positive)
		.setNegativeButton(NNSettingsString("WishlistBoardsDeleteConfirmationAlertSecondaryButton"), negative)
		.showCompose()
}
