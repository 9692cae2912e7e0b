/*
 * Outcome of a product details load: the details on success, or a cancellability flag on failure.
 */
package com.norralix.android.shop.productdetails

import com.norralix.android.shop.productdetails.model.ProductDetails

sealed interface ProductDetailsResult {
    data class Success(val productDetails: ProductDetails) : ProductDetailsResult
    data class Failure(val canCancelError: Boolean) : ProductDetailsResult
}
