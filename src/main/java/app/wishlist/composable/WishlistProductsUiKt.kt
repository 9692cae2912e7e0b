/*
 * Renders the whole wishlist from the shared UI state as two columns of products, or an
 * empty-wishlist layout with a call-to-action when none are visible. Products with a pending
 * deletion job are filtered out first, and snack bars and the dialog status are drawn over the
 * content at the bottom centre.
 */
@file:JvmName("WishlistProductsUiKt")

package app.wishlist.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norralix.android.wishlist.BottomSheetCallback
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistUIState
import settings.NNSettingsString
import app.compose.extensions.testTagModifier

@Composable
fun WishlistProductsUI(
	wishlistUIState: WishlistUIState,
	uiEventCallback: (WishlistEvent) -> Unit,
	actionCallback: (String) -> Unit,
	bottomSheetCallback: (BottomSheetCallback) -> Unit,
) {
	val products = wishlistUIState.wishlistProducts
	val productDeletionJobMapping = wishlistUIState.productDeletionJobMapping

	// Products with a pending deletion job are hidden
	val visibleProducts = remember(products, productDeletionJobMapping) {
		wishlistUIState.wishlistProducts.filter {
			!wishlistUIState.productDeletionJobMapping.containsKey(it)
		}
	}

	Box(
		modifier = testTagModifier(Modifier, "WishlistProductsUI"),
		contentAlignment = Alignment.BottomCenter
	) {
		if (visibleProducts.isEmpty()) {
			WishlistNoContentLayout(
				"EmptyWishlistTitleText",
				"EmptyWishlistMessage",
				"BasketEmptyButtonTitleText",
				"WISHLIST_EMPTY_TITLE",
				"WISHLIST_EMPTY_TEXT"
			) { actionCallback(NNSettingsString("EmptyWishlistCtaAction")) }
		} else {
			// itemsCount comes from wishlistTotal rather than the visible list size, and
			// pagination dispatches LoadWishlistProducts with no argument.
			WishlistItems(
				wishlistProducts = visibleProducts,
				itemsCount = wishlistUIState.wishlistTotal,
				columns = 2,
				uiEventCallback = uiEventCallback,
				paginateCallback = { uiEventCallback(WishlistEvent.LoadWishlistProducts) }
			)
		}

		WishlistSnackBars(
			wishlistUIState = wishlistUIState,
			uiEventCallback = uiEventCallback,
			bottomSheetCallback = bottomSheetCallback
		)

		WishlistDialogBox(wishlistUIState.dialogStatus)
	}
}
