/*
 * Holds one product tile for a carousel and can be built from a recently viewed item, a list
 * product, a "you may also like" item or a recommendation. Each secondary constructor maps its
 * source onto the primary constructor and fills in a GOTO_PRODUCT action or reuses the source's
 * own. Only the raw flag is stored for parceling, and the visible displayFlag is derived from it.
 * writeToParcel and Creator must keep the same field order.
 */
package com.norralix.android.views.model

import actions2.SFActionManager
import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns
import app.compose.extensions.toPriceText
import app.session.DisplayFlagManager
import com.norralix.android.rennemex.model.ProductRecommendation
import com.norralix.android.shop.productdetails.model.YouMayAlsoLikeItem
import com.norralix.android.shop.productlist.model.ListProduct
import com.norralix.android.shop.recentlyviewed.model.RecentlyViewedItem
import kotlinx.collections.immutable.persistentMapOf
import settings.NNSettingsString
import settings.NNSettingsUrl

data class StandardProductCarouselProduct(
    val brand: String?, val subBrand: String?, val name: String?, private val _displayFlag: String?, val imageUrl: String?,
    val price: String?, val wasPrice: String?, val wasWasPrice: String?, val sku: String?, val partNumber: String?,
    val action: String, val productIdFredHopper: String? = null
) : Parcelable {

    /**
     * Display flag, or null when the flag is suppressed
     */
    val displayFlag: String? = if (_displayFlag != null && !DisplayFlagManager.isDisplayFlagSuppressed(_displayFlag)) {
        // This value is computed once at construction. A flag that DisplayFlagManager suppresses
        // becomes null here, while _displayFlag keeps the raw value.
        _displayFlag
    } else {
        null
    }

    /**
     * The image URL is built from imageId and an alt ID derived from it. A sku containing a comma
     * becomes "" while the full sku goes to productIdFredHopper, so "A1,B2" gives sku "" and
     * productIdFredHopper "A1,B2". A null partNumber yields an action built with "".
     */
    constructor(recentlyViewedItem: RecentlyViewedItem) : this(
        recentlyViewedItem.brand,
        recentlyViewedItem.subBrand,
        recentlyViewedItem.name,
        recentlyViewedItem.displayFlag,
        getImageUrl(recentlyViewedItem.imageId, getAltImageID(recentlyViewedItem.imageId)),
        recentlyViewedItem.price,
        recentlyViewedItem.wasPrice,
        recentlyViewedItem.wasWasPrice,
        recentlyViewedItem.sku?.takeIf { !it.contains(",") } ?: "",
        recentlyViewedItem.partNumber,
        SFActionManager.buildAction("GOTO_PRODUCT", recentlyViewedItem.partNumber ?: ""),
        recentlyViewedItem.sku
    )

    /**
     * The image is used as given, sku is null and productIdFredHopper keeps its null default.
     */
    constructor(listProduct: ListProduct) : this(
        listProduct.brand,
        listProduct.subBrand,
        listProduct.name,
        listProduct.displayFlag,
        listProduct.image,
        listProduct.price,
        listProduct.wasPrice,
        listProduct.wasWasPrice,
        null,
        listProduct.partNumber,
        SFActionManager.buildAction("GOTO_PRODUCT", listProduct.partNumber)
    )

    /**
     * This source supplies no display flag or previous prices, and its own action is reused
     * instead of building one.
     */
    constructor(item: YouMayAlsoLikeItem) : this(
        item.brand,
        item.subBrand,
        item.name,
        null,
        item.imageUrl,
        item.price,
        null,
        null,
        null,
        item.partNumber,
        item.action
    )

    /**
     * Prices are looked up for the given currency, and a null lookup leaves all three price fields
     * null. The part number and action come from the partNumber argument, not from item.
     */
    constructor(partNumber: String, item: ProductRecommendation, currency: String) : this(
        item.brand,
        item.subBrand,
        item.name,
        item.displayFlag,
        item.imageUrl,
        item.getPrices(currency)?.price?.toPriceText(),
        item.getPrices(currency)?.markdownPrice?.toPriceText(),
        item.getPrices(currency)?.prevMarkdownPrice?.toPriceText(),
        null,
        partNumber,
        SFActionManager.buildAction("GOTO_PRODUCT", partNumber)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the raw _displayFlag rather than displayFlag, so suppression is evaluated again when
     * the object is read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand)
        dest.writeString(subBrand)
        dest.writeString(name)
        dest.writeString(_displayFlag)
        dest.writeString(imageUrl)
        dest.writeString(price)
        dest.writeString(wasPrice)
        dest.writeString(wasWasPrice)
        dest.writeString(sku)
        dest.writeString(partNumber)
        dest.writeString(action)
        dest.writeString(productIdFredHopper)
    }

    class Creator : Parcelable.Creator<StandardProductCarouselProduct> {
        override fun createFromParcel(parcel: Parcel): StandardProductCarouselProduct {
            // Reads fields in the order writeToParcel wrote them; a null action becomes "" because
            // action is non-null.
            return StandardProductCarouselProduct(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StandardProductCarouselProduct?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StandardProductCarouselProduct> = Creator()

        /**
         * A null or empty image gives "". A full web URL is returned unchanged; otherwise the ID
         * and alt ID fill the placeholders of the ProductListImageUrl setting, and a null result
         * from it gives "".
         */
        private fun getImageUrl(image: String?, altImage: String? = null): String {
            return if (image.isNullOrEmpty()) {
                ""
            } else {
                val imageUrl = if (Patterns.WEB_URL.matcher(image).matches()) image else {
                    NNSettingsUrl(
                        "ProductListImageUrl", persistentMapOf("{IMAGEIDDEFAULT}" to image, "{IMAGEIDALT}" to (altImage ?: ""))
                    )
                }
                imageUrl ?: ""
            }
        }

        /**
         * Replaces the last character of the ID with the AltImageCode setting, so "12345A" becomes
         * "12345" followed by that code; a null or empty ID gives "".
         */
        private fun getAltImageID(imageId: String?): String {
            return if (imageId.isNullOrEmpty()) "" else {
                imageId.substring(0, imageId.length - 1) + NNSettingsString("AltImageCode")
            }
        }
    }
}
