package recentlyviewed

import settings.NNSettingsInt
import app.tracking.AnalyticsTrackingDelegate
import com.norralix.android.database.SFDatabase
import com.norralix.android.database.models.RecentlyViewedDatabaseItem
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.VariantsResponse
import com.norralix.android.shop.recentlyviewed.model.RecentlyViewedItem

object RecentlyViewedManager {
    /**
     * Adds an item to the recently viewed list.
     *
     * @param productDetails - Product Details of current product
     * @param variantResponse - Variant response data
     * @param sizeSelected - String of the currently selected size
     * @param currentCategory - The name of the Category of the currently visited product
     * @param currentProductList - The name of the currently visited product list
     *
     */
    suspend fun addItem(
        productDetails: ProductDetails,
        variantResponse: VariantsResponse,
        sizeSelected: String,
        currentCategory: String,
        currentProductList: String
    ) {
        // An earlier entry for this product is removed first, so viewing it again does not leave a
        // duplicate. This runs before the image check, so a product without an image id is also
        // dropped from the list.
        productDetails.productIdFH?.let {
            removeItem(it)
        }

        val imageId = variantResponse.firstImageId
        // Items without an image id are never stored; the error is logged with both ids.
        if (imageId.isEmpty()) {
            val error = "Image id not found for part number: ${productDetails.partNumber} fh id: ${productDetails.productIdFH}"
            AnalyticsTrackingDelegate.logError("recently_viewed_image_error", mapOf("error_message" to error))
            return
        }

        // More than one colour marks the product as multi-colour.
        val isMultiColourProduct = variantResponse.colours.size > 1

        SFDatabase.access.recentlyViewedDao().insert(
            RecentlyViewedDatabaseItem(
                productDetails,
                isMultiColourProduct,
                sizeSelected,
                currentCategory,
                currentProductList,
                imageId
            )
        )

        // The list is trimmed after every insert, using the limit from
        // RecentlyViewProductsMaxLimit.
        val maxItems = NNSettingsInt("RecentlyViewProductsMaxLimit")
        SFDatabase.access.recentlyViewedDao().trimRecentlyViewed(maxItems)
    }

    /**
     * Gets a list of recently viewed items, leaving out the given part number when one is passed
     */
    suspend fun getRecentItemsForPDP(currentPartNumber: String?) : List<RecentlyViewedItem> {
        val limit = NNSettingsInt("PDPScrollMaxItems")

        // A null part number means nothing is excluded.
        val recentlyViewed = if (currentPartNumber == null) {
            SFDatabase.access.recentlyViewedDao().recentlyViewed(limit)
        } else {
            SFDatabase.access.recentlyViewedDao().recentlyViewedExclusion(limit, currentPartNumber)
        }
        return recentlyViewed.map { RecentlyViewedItem(it) }
    }

    suspend fun removeItem(productIdFH: String) {
        SFDatabase.access.recentlyViewedDao().deleteRecentlyViewed(productIdFH)
    }
}
