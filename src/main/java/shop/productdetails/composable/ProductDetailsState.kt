/*
 * Three alternative product details states: bundles with no data, wishlist with an icon flag, and
 * a product page with two flags.
 */
package shop.productdetails.composable

sealed interface ProductDetailsState {
    data object ProductDetailsBundles : ProductDetailsState
    data class Wishlist(val showNotifiedIcon: Boolean) : ProductDetailsState
    data class ProductDetailsPage(
        val isLantaTecProduct: Boolean,
        val isNotified: Boolean
    ) : ProductDetailsState
}
