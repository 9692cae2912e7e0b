/*
 * Implements ProductDetailsRestApi with two request builders. SFRequest calls are selected by API
 * key and fill path placeholders. Graph calls use SFGraphRequestBuilder with named queries and
 * placeholder maps. Callback methods finish asynchronously through listener and errorListener.
 * Most errors are turned into null or empty defaults, so the callback still fires.
 * downloadVariants and downloadProductDetails instead pass the Throwable on. fetchPromoDiscount
 * waits for its graph response with sync.
 */
package app.productdetails

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.Bundles
import com.norralix.android.shop.productdetails.model.PDPDeliveryTimer
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.ProductDetailsUnlockedPromoDiscountResponse
import com.norralix.android.shop.productdetails.model.RatingsReviews
import com.norralix.android.shop.productdetails.model.RatingsReviewsData
import com.norralix.android.shop.productdetails.model.VariantsResponse
import app.graph.SFGraphRequestBuilder
import settings.NNSettingsBool
import org.json.JSONException
import storage.JsonMapper

object ProductDetailsRestClient : ProductDetailsRestApi {

    override fun downloadProductDetails(
        partNumber: String,
        success: (ProductDetails) -> Unit,
        failure: ((Throwable) -> Unit)?,
    ) {
        // An empty part number returns without sending a request and without calling either
        // callback.
        if (partNumber.isEmpty()) return

        SFRequest.init(ProductDetails::class.java).apiKey("ProductDetails")
            .replacement("{ID}", partNumber)
            .listener(success)
            .errorListener { failure?.invoke(it) }
            .go()
    }

    override fun downloadTimer(id: String?, callback: (PDPDeliveryTimer?) -> Unit) {
        // A missing id, or the setting that hides the countdown cell, gives an immediate null and
        // no request.
        if (id.isNullOrEmpty() || NNSettingsBool("ShouldHideDeliveryCountdownCell")) {
            callback(null)
            return
        }

        SFRequest.init(PDPDeliveryTimer::class.java).apiKey("NetworkCallIDGetPDPCountdownTimers")
            .replacement("{PRODUCTID}", id.orEmpty())
            .listener { callback(it) }
            .errorListener { callback(null) }
            .go()
    }

    override fun downloadVariants(
        partNumber: String,
        success: (VariantsResponse) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        // Unlike downloadProductDetails, this sends the request even when the part number is
        // empty.
        SFRequest.init(VariantsResponse::class.java).apiKey("ProductDetailsVariants")
            .replacement("{ID}", partNumber)
            .listener(success)
            .errorListener(failure)
            .go()
    }

    override fun fetchBundles(partNumber: String, callback: (List<BundleProduct>) -> Unit) {
        SFGraphRequestBuilder.init(Bundles::class.java).query(
            "SuperGraphPdpBundlesQuery",
            mapOf(
                "{PRODUCT_ID}" to partNumber
            )
        ).listener { bundles ->
            callback(bundles.data?.response.orEmpty())
        }.errorListener {
            // A failed request is reported as an empty list, the same as a product with no
            // bundles.
            callback(emptyList())
        }.go()
    }

    override suspend fun fetchPromoDiscount(productId: String?): Map<String, String>? {
        return when(val response = SFGraphRequestBuilder.init(ProductDetailsUnlockedPromoDiscountResponse::class.java)
            .queryData("SuperGraphProductDetailsUnlockedPromoDiscountQueryData")
            .replacement("{PRODUCT_ID}", productId.orEmpty())
            .sync()) {
            is SyncResponse.Failure -> null
            is SyncResponse.Success -> try {
                // The raw discount value is mapped into a Map. The as? cast gives null when the
                // result is not a Map, and its entries are not checked to be strings. A
                // JSONException while mapping also gives null.
                response.response.data?.productById?.unlockedPromoDiscount?.let { map ->
                    JsonMapper.`object`(map, Map::class.java) as? Map<String, String>?
                }
            } catch (e: JSONException) {
                null
            }
        }
    }

    override fun fetchRatingsReviews(
        sku: String,
        page: Int,
        perPage: String,
        filter: String?,
        callback: (RatingsReviews) -> Unit,
    ) {
        // A null filter becomes the text "null" through toString. A missing response, or a request
        // error, reaches the callback as an empty RatingsReviews.
        SFGraphRequestBuilder.init(RatingsReviewsData::class.java).query(
            "SuperGraphRatingsReviewsQuery",
            mapOf(
                "{SKU}" to sku,
                "{PAGE}" to page.toString(),
                "{PER_PAGE}" to perPage,
                "{STAR}" to filter.toString(),
            )
        ).listener { callback(it.data?.response ?: RatingsReviews()) }.errorListener { callback(RatingsReviews()) }.go()
    }
}
