/*
 * Holds a product's details as parsed from JSON by Jackson and passes them between Android
 * components as a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order and with the same presence markers. Adding or moving a field in only one
 * of them shifts every later read. displayFlag is worked out once in the constructor from the raw
 * flag, while the share texts and brand check are rebuilt from settings on every access.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.shop.brands.model.BrandData
import com.norralix.android.views.model.personalisation.PersonalisationCriteria
import app.session.DisplayFlagManager
import settings.NNSettingsString
import settings.NNSettingsUrl
import java.util.Locale
import kotlinx.parcelize.parcelableCreator

/**
 * JSON keys differ from some property names (productId fills partNumber, suggested fills ymal,
 * isStockNotificationProduct fills isLantaTecProduct), so renaming a property leaves the mapping
 * unchanged.
 */
open class ProductDetails(
        @JsonProperty("brand") val brand: String = "",
        @JsonProperty("name") val name: String,
        @JsonProperty("divisionName") val divisionName: String = "",
        @JsonProperty("exclusive") private val _displayFlag: String? = null,
        @JsonProperty("productId") val partNumber: String,
        @JsonProperty("wcid") val wcid: String? = null,
        @JsonProperty("international") val international: Boolean = false,
        @JsonProperty("sizeGuide") val sizeGuide: String? = null,
        @JsonProperty("otherInfo") val otherInfo: List<OtherInfo>? = null,
        @JsonProperty("brandData") val brandData: BrandData? = null,
        @JsonProperty("productIdFH") val productIdFH: String? = null,
        @JsonProperty("personalise") val personalisation: PersonalisationCriteria? = null,
        @JsonProperty("deliveryBanner") val pdpBanner: DeliveryBanner? = null,
        @JsonProperty("personalMessage") val personalMessageAvailable: Boolean = false,
        @JsonProperty("dataLayer") val dataLayer: MutableMap<String, String> = mutableMapOf(),
        @JsonProperty("suggested") val ymal: YouMayAlsoLikeResponse? = null,
        @JsonProperty("subBrand") val subBrand: String? = null,
        @JsonProperty("isStockNotificationProduct") val isLantaTecProduct: Boolean = false,
        @JsonProperty("quickLinks") val quickLinks: List<ProductDetailsQuickLink> = listOf(),
        @JsonIgnore var giftMessage: String? = null
) : Parcelable {

    // Suppressed flags are not shown
    @JsonIgnore
    val displayFlag: String? = if (_displayFlag == null || DisplayFlagManager.isDisplayFlagSuppressed(_displayFlag)) null else _displayFlag

    /**
     * The custom getter rebuilds this text on each read by filling the placeholder tokens with
     * this product's name, brand, id and the configured share URL.
     */
    val shareBody get() = NNSettingsString(
            "ProductShareBody",
            mapOf("{PRODUCT_NAME}" to name, "{PRODUCT_BRAND}" to brand, "{PRODUCT_URL}" to NNSettingsUrl("ProductShareURL"), "{PRODUCT_ID}" to partNumber)
    )

    val shareSubject get() = NNSettingsString("ProductShareSubject", mapOf("{PRODUCT_NAME}" to name))

    /**
     * Locale.ROOT keeps the lowercasing independent of the device language, so a brand such as
     * "TITAN" lowercases the same under a Turkish locale.
     */
    val isChanel get() = brand.lowercase(Locale.ROOT) == NNSettingsString("PDPChanelBrandNameIdentifier")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand)
        dest.writeString(name)
        dest.writeString(divisionName)
        // The raw flag, not displayFlag, is written, so the suppression check runs again in the
        // constructor when the parcel is read.
        dest.writeString(_displayFlag)
        dest.writeString(partNumber)
        dest.writeString(wcid)
        dest.writeInt(if (international) 1 else 0)
        dest.writeString(sizeGuide)
        // Nullable list layout: 1, the size, then each item, or a single 0 for null; an empty list
        // writes 1 then 0 and comes back empty, not null.
        otherInfo?.apply {
            dest.writeInt(1)
            dest.writeInt(size)
            forEach { it.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        // Each nullable nested object is preceded by 1 when present or written as a lone 0, which
        // createFromParcel checks before reading it.
        brandData?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(productIdFH)
        personalisation?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        pdpBanner?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(if (personalMessageAvailable) 1 else 0)

        // The map is never null, so only its entry count comes before the key and value pairs.
        dest.writeInt(dataLayer.size)
        dataLayer.entries.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }

        ymal?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(subBrand)

        dest.writeInt(if (isLantaTecProduct) 1 else 0)

        // No presence marker here either; an empty list writes just 0 and reads back as an empty
        // list.
        dest.writeInt(quickLinks.size)
        quickLinks.forEach { it.writeToParcel(dest, flags) }

        // giftMessage is ignored by JSON but still parcelled, so a value set after parsing
        // survives the trip.
        dest.writeString(giftMessage)
    }

    companion object CREATOR : Parcelable.Creator<ProductDetails> {
        override fun createFromParcel(parcel: Parcel): ProductDetails {
            // Named arguments are evaluated in the order written here, which is what makes each
            // read take the next value in writeToParcel's order.
            return ProductDetails(
                    brand = parcel.readString().orEmpty(),
                    name = parcel.readString().orEmpty(),
                    divisionName = parcel.readString().orEmpty(),
                    _displayFlag = parcel.readString(),
                    partNumber = parcel.readString().orEmpty(),
                    wcid = parcel.readString(),
                    international = parcel.readInt() != 0,
                    sizeGuide = parcel.readString(),
                    otherInfo = if (parcel.readInt() == 0) null else ArrayList<OtherInfo>().apply { repeat(parcel.readInt()) { add(parcelableCreator<OtherInfo>().createFromParcel(parcel)) } },
                    brandData = if (parcel.readInt() == 0) null else parcelableCreator<BrandData>().createFromParcel(parcel),
                    productIdFH = parcel.readString(),
                    personalisation = if (parcel.readInt() == 0) null else PersonalisationCriteria.CREATOR.createFromParcel(parcel),
                    pdpBanner = if (parcel.readInt() == 0) null else parcelableCreator<DeliveryBanner>().createFromParcel(parcel),
                    personalMessageAvailable = parcel.readInt() != 0,
                    dataLayer = mutableMapOf<String, String>().apply {
                        // A null key or value read back becomes an empty string.
                        val size = parcel.readInt()
                        repeat(size) {
                            this[parcel.readString().orEmpty()] = parcel.readString().orEmpty()
                        }
                    },
                    ymal = if (parcel.readInt() == 0) null else YouMayAlsoLikeResponse.CREATOR.createFromParcel(parcel),
                    subBrand = parcel.readString(),
                    isLantaTecProduct = parcel.readInt() != 0,
                    quickLinks = ArrayList<ProductDetailsQuickLink>().apply { repeat(parcel.readInt()) { add(ProductDetailsQuickLink.CREATOR.createFromParcel(parcel)) }},
                    giftMessage = parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProductDetails?> {
            return arrayOfNulls(size)
        }
    }
}
