/*
 * Holds the fields that one product carousel tile shows, built from either a YouMayAlsoLikeItem or
 * a RecentlyViewedItem.
 */
package com.norralix.android.shop.productdetails.model

import settings.NNSettingsString
import settings.NNSettingsUrl

import com.norralix.android.shop.recentlyviewed.model.RecentlyViewedItem

import actions.ActionBuilder

data class PdpCarouselProduct(val brand: String?,
                              val description: String?,
                              val displayFlag: String?,
                              val imageUrl: String?,
                              val price: String?,
                              val wasPrice: String?,
                              val wasWasPrice: String?,
                              val projectEarth: String?,
                              val sku: String?,
                              val partNumber: String?,
                              val moreColours: Boolean?,
                              val action: String?,
                              val productIdFredHopper: String? = null) {

    /**
     * Shared by the RecentlyViewedItem constructor to build the alternate image ID.
     */
    companion object {
        /**
         * Gets the alt image ID for a given image ID.
         *
         * @param imageId the image ID to get the alt image ID for
         * @return the alt image ID
         */
        private fun getAltImageID(imageId: String): String {
            // Without this guard, substring(0, -1) would throw for an empty ID.
            if (imageId.isEmpty()) {
                return imageId
            }
            // Drops the last character and appends the "AltImageCode" setting, so "12345" becomes
            // "1234" plus that value.
            val alt = imageId.substring(0, imageId.length - 1) + NNSettingsString("AltImageCode")
            return alt
        }
    }

    /**
     * Leaves displayFlag, wasPrice, wasWasPrice, projectEarth, sku and productIdFredHopper null.
     */
    constructor(item: YouMayAlsoLikeItem) : this(item.brand, item.description, null, item.imageUrl, item.price, null, null, null, null, item.partNumber, item.hasMoreColours, item.action)

    /**
     * A null imageId becomes "" in both URL placeholders. A SKU containing a comma becomes "", yet
     * the raw SKU still goes to productIdFredHopper. The action opens the product by part number.
     */
    constructor(item: RecentlyViewedItem) : this(item.brand, item.description, item.displayFlag, NNSettingsUrl("ProductListImageUrl", mapOf("{IMAGEIDALT}" to getAltImageID(item.imageId ?: ""), "{IMAGEIDDEFAULT}" to (item.imageId
            ?: ""))), item.price, item.wasPrice, item.wasWasPrice, item.projectEarthFlag, item.sku?.takeIf { !it.contains(",") }
            ?: "", item.partNumber, item.hasMoreColours, ActionBuilder.buildAction("GOTO_PRODUCT", arrayOf(item.partNumber ?: "")), item.sku)
}
