/*
 * Builds one flat product model from either a list image item or a recently viewed item. The list
 * path copies fields directly, while the recent path fills the image URL and action through
 * settings and action-manager lookups.
 */
package com.norralix.android.shop.productdetails.model

import com.norralix.android.shop.recentlyviewed.model.RecentItem
import actions2.SFActionManager
import settings.NNSettings

/**
 * Lightweight product model built from a product list item or a recently viewed item.
 */
data class SwipeProduct (
    val brand: String?,
    val description: String?,
    val flagText: String?,
    val imageUrl: String?,
    val price: String?,
    val wasPrice: String?,
    val wasWasPrice: String?,
    val projectEarth: String?,
    val sku: String?,
    val partNumber: String?,
    val moreColours: Boolean?,
    val action: String?,
    val productIdFredHopper: String? = null,
) {

    /**
     * Uses productId as partNumber; flag, both was-prices, projectEarth and sku stay null.
     */
    constructor(item: ListItemImage): this(
        item.title,
        item.description,
        null,
        item.imageUrl,
        item.price,
        null,
        null,
        null,
        null,
        item.productId,
        item.hasMoreColours,
        item.action
    )

    /**
     * A sku containing a comma becomes "", but productIdFredHopper keeps the raw sku. A null
     * imageId or partNumber is passed on as "".
     */
    constructor(item: RecentItem): this(
        item.title,
        item.description,
        item.flag,
        NNSettings.NNSettingsUrl("ProductListImageUrl", mapOf("{IMAGEIDALT}" to getAltImageID(item.imageId ?: ""), "{IMAGEIDDEFAULT}" to (item.imageId ?: ""))),
        item.price,
        item.wasPrice,
        item.wasWasprice,
        item.projectEarthFlag,
        item.sku.takeUnless { it?.contains(",") == true } ?: "",
        item.partNumber,
        item.hasMoreColours,
        SFActionManager.buildAction("GOTO_PRODUCT", item.partNumber ?: ""),
        productIdFredHopper = item.sku
    )

    companion object {
        /** Replaces the last character of the image ID with the configured alternative image code. */
        private fun getAltImageID(imageId: String): String {
            // An empty ID is returned as is, because substring(0, -1) would throw; "AB12" becomes
            // "AB1" plus the AltImageCode setting.
            return if (imageId.isEmpty()) imageId
            else imageId.substring(0, imageId.length -1) + NNSettings.NNSettingsString("AltImageCode")
        }
    }

}
