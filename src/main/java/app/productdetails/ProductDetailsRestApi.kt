/*
 * Declares the network operations for the product details screen. Every operation except
 * fetchPromoDiscount reports its result through callbacks. fetchPromoDiscount suspends and returns
 * a nullable map directly.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.PDPDeliveryTimer
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.RatingsReviews
import com.norralix.android.shop.productdetails.model.VariantsResponse

interface ProductDetailsRestApi {
    /**
     * The failure callback is optional and defaults to null, so callers may ignore errors.
     */
    fun downloadProductDetails(
        partNumber: String,
        success: (ProductDetails) -> Unit,
        failure: ((Throwable) -> Unit)? = null
    )

    /**
     * The callback takes a nullable timer, which lets the result mean "no timer".
     */
    fun downloadTimer(id: String?, callback: (PDPDeliveryTimer?) -> Unit)
    fun downloadVariants(
        partNumber: String,
        success: (VariantsResponse) -> Unit,
        failure: (Throwable) -> Unit
    )

    fun fetchBundles(partNumber: String, callback: (List<BundleProduct>) -> Unit)
    suspend fun fetchPromoDiscount(productId: String?): Map<String, String>?
    fun fetchRatingsReviews(
        sku: String,
        page: Int,
        perPage: String,
        filter: String?,
        callback: (RatingsReviews) -> Unit,
    )
}
