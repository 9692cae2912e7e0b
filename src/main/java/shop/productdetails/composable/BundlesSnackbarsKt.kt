/*
 * Shows bag feedback for a bundle from the product details state. Once the bundle is added, a
 * snackbar offers a view-bag chip; once it is out of stock, an error dialog appears. The dialog's
 * text is a settings string keyed by the selected item's bundle type, and its wishlist button
 * sends a UI event through callback.
 */
@file:JvmName("BundlesSnackbarsKt")

package shop.productdetails.composable

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.productdetails.BundleAddToBagStatus
import app.productdetails.ProductDetailsUiState
import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.model.BundleProductType
import com.norralix.android.wishlist.WishlistManager
import settings.compose.rememberSettingString
import views.composable.StandardSnackbar

@Composable
fun BundlesSnackbars(
  productDetailsUIState: ProductDetailsUiState,
  context: Context,
  callback: (ProductDetailsEvent.UiEvent) -> Unit,
  viewBagCallback: () -> Unit
) {
  // Visible only while the status is ADDED; the chip's label comes from the state, and tapping it
  // runs viewBagCallback.
  StandardSnackbar(
    show = productDetailsUIState.bundleAddToBagStatus == BundleAddToBagStatus.ADDED,
    action = {
      StandardSnackbarChip(
        stringResOverride = productDetailsUIState.viewBagMessage(),
        onClick = viewBagCallback
      )
    }
  )

  if (productDetailsUIState.bundleAddToBagStatus == BundleAddToBagStatus.OOS) {
    val bundleProduct = productDetailsUIState.selectedBundleProduct
    // A null selected product, or any type other than COLOUR or SIZE, falls back to the generic
    // item key.
    val key = when (bundleProduct?.bundleProductType) {
      BundleProductType.COLOUR -> "PDPBundleColourOutOfStockMessage"
      BundleProductType.SIZE -> "PDPBundleSizeOutOfStockMessage"
      else -> "PDPBundleItemOutOfStockMessage"
    }
    val description = key.rememberSettingString()
    // The wishlist button shows only when the selected part number isn't already in the wishlist.
    // remember keeps the same click lambda across recompositions until context or callback
    // changes.
    AddToBagErrorDialog(
      message = description,
      showAddToWishlist = !WishlistManager.isInWishlist(productDetailsUIState.selectedBundleProduct?.partNumber),
      onAddToWishlistClick = remember(context, callback) {
        {
          callback(ProductDetailsEvent.UiEvent.BundlesAddToWishlistClicked(context))
        }
      }
    )
  }
}
