/*
 * Holds one product from a product-list response, filled from JSON through Jackson property names,
 * and derives display fields such as the split name, image URLs, brand check and badge when
 * constructed. Those derived values and the private raw fields feed two analytics builders that
 * return placeholder-keyed string maps, with current-currency prices looked up through getPrices.
 * The object also crosses process or screen boundaries as a Parcelable. writeToParcel and CREATOR
 * must walk the raw fields in the same order, so any field added to one must be added to the other
 * at the same position.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import app.compose.extensions.certifyUriScheme
import app.currency.CountryManager
import app.session.AppUtils
import app.session.DisplayFlagManager
import app.util2.orFalse
import app.util2.orZero
import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsInt
import settings.NNSettingsString

/**
 * As a data class, equality, hashCode and copy cover every constructor parameter, including the
 * private raw ones, but not the values computed in the body.
 */
data class ProductListResponseProduct(
    @JsonProperty("alternateImageUrl")
    private val _alternateImageUrl: String?,
    @JsonProperty("brandInfo")
    val brandInfo: ProductListResponseBrandInfo?,
    @JsonProperty("defaultImageUrl")
    private val _defaultImageUrl: String?,
    @JsonProperty("department")
    private val _department: ProductListResponseDepartment?,
    @JsonProperty("displayFlag")
    private val _displayFlag: String?,
    @JsonProperty("division")
    private val _division: ProductListResponseDivision?,
    @JsonProperty("group")
    private val _group: ProductListResponseGroup?,
    @JsonProperty("inStock")
    private val _inStock: Boolean?,
    @JsonProperty("lowestPrice")
    private val _prices: List<ProductListResponsePrices>? = emptyList(),
    @JsonProperty("name")
    private val _name: String?,
    @JsonProperty("personalisation")
    private val _personalisation: ProductListResponsePersonalisation?,
    @JsonProperty("previewAttribute")
    val defaultColour: String?,
    @JsonProperty("productId")
    val partNumber: String?,
    @JsonProperty("ratingAndReviews")
    private val _ratingAndReviews: ProductListResponseRatingsReviews?,
    @JsonProperty("season")
    private val _season: ProductListResponseSeason?,
    @JsonProperty("skus")
    val variants: List<ProductListResponseVariant>? = emptyList(),
    @JsonProperty("unlockedPromoDiscount")
    val unlockedPromoDiscount: String?,
    val promoMessage: String? = null
) : Parcelable {

    /**
     * The split is computed once from the raw name, so the raw _name, not the split result, is
     * what gets parcelled and reported as PRODUCT_NAME.
     */
    private val _splitName = AppUtils.getProductNameSubBrand(_name)
    val name = _splitName.first
    val subBrand = _splitName.second
    /**
     * Compares ignoring case; the nullable String equals extension accepts a null receiver, so a
     * missing brand or brand name does not throw.
     */
    val isChanel = brandInfo?.name.equals(NNSettingsString("ChanelBrandRulesID"), true)
    /**
     * Only the raw URLs are parcelled, so these processed URLs are rebuilt whenever an instance is
     * read back from a parcel.
     */
    val imageUrl = _defaultImageUrl?.certifyUriScheme()
    val altImageUrl = _alternateImageUrl?.certifyUriScheme()
    // Suppressed display flags are hidden
    val displayFlag = _displayFlag?.let {
        // The suppression check runs once per instance, at construction or unparcelling, and a
        // suppressed flag becomes null, which the maps turn into an empty badge.
        if (DisplayFlagManager.isDisplayFlagSuppressed(it)) null else it
    }

    /**
     * Returns the first price entry whose currency matches, reading CountryManager.currency at
     * call time; for entries in GBP and EUR with EUR current, it returns the EUR entry. A null
     * list or no match gives null, which blanks every price field in the maps.
     */
    fun getPrices(currency: String = CountryManager.currency) = _prices?.find { it.currency == currency }

    /**
     * Every value falls back to "" so the map never holds null. PRODUCT_ID and several other keys
     * are always empty here, while the part number goes under PRODUCT_WCID.
     */
    fun toAddToWishlistImpressionMap(plpName: String): Map<String, String> {
        val prices = getPrices()

        // PRODUCT_IN_STOCK is the list toString of per-variant quantities, with null counted as 0,
        // so quantities 3 and null give "[3, 0]". PRODUCT_SIZES goes through a HashSet, so S, S
        // and M collapse to two entries in no guaranteed order. The ratings flag is "true" when
        // the review count, with null as 0, reaches the configured minimum. The price type is
        // markdown whenever a was-price is present.
        return mapOf(
            "{PRODUCT_BADGE}" to (displayFlag ?: ""),
            "{PRODUCT_BRAND}" to (brandInfo?.name ?: ""),
            "{PRODUCT_COLOUR}" to "",
            "{PRODUCT_DEPARTMENT_ID}" to (_department?.id?.toString() ?: ""),
            "{PRODUCT_DEPARTMENT_NAME}" to (_department?.name ?: ""),
            "{PRODUCT_DIVISION_ID}" to (_division?.id?.toString() ?: ""),
            "{PRODUCT_DIVISION_NAME}" to (_division?.name ?: ""),
            "{PRODUCT_GROUP_ID}" to (_group?.id?.toString() ?: ""),
            "{PRODUCT_GROUP_NAME}" to (_group?.name ?: ""),
            "{PRODUCT_ID}" to "",
            "{PRODUCT_IMAGE}" to (imageUrl ?: ""),
            "{PRODUCT_IN_STOCK}" to (variants?.map { it.availableQuantity.orZero().toString() }?.toString() ?: ""),
            "{PRODUCT_LIST_NAME_ARRAY}" to plpName,
            "{PRODUCT_NAME}" to (_name ?: ""),
            "{PRODUCT_OBCN}" to "",
            "{PRODUCT_PERSONALISED}" to NNSettingsString(if (_personalisation?.displayText != null)
                "TealiumPositiveValue" else "TealiumNegativeValue"),
            "{PRODUCT_PRICE}" to (prices?.price?.toString() ?: ""),
            "{PRODUCT_PRICE_GBP}" to "",
            "{PRODUCT_PRICE_TYPE}" to NNSettingsString(if (!prices?.wasPrice?.toString().isNullOrEmpty())
                "TealiumProductPriceTypeMarkdown" else "TealiumProductPriceTypeFullPrice"),
            "{PRODUCT_RATINGS_REVIEWS}" to
                    (_ratingAndReviews?.rating?.totalReviews.orZero() >= NNSettingsInt("OtherInfoRatingsMinimumCountToDisplay")).toString(),
            "{PRODUCT_SEASON}" to (_season?.name ?: ""),
            "{PRODUCT_SIZES}" to (variants?.mapTo(HashSet()) { it.size ?: "" }?.toString() ?: ""),
            "{PRODUCT_SUBSCRIPTION_ELIGIBILITY}" to "",
            "{PRODUCT_SUSTAINABILITY}" to "",
            "{PRODUCT_STOCK}" to NNSettingsString(
                if (_inStock.orFalse()) "TealiumProductListAvailabilityInStock"
                else "TealiumProductListAvailabilityOutStock"
            ),
            "{PRODUCT_WAS_PRICE}" to (prices?.wasPrice?.toString() ?: ""),
            "{PRODUCT_WAS_WAS_PRICE}" to (prices?.wasWasPrice?.toString() ?: ""),
            "{PRODUCT_WCID}" to (partNumber ?: "")
        )
    }

    /**
     * Position is zero-based on input and reported one-based, so position 4 gives "5" and a null
     * position gives "1"; plpName fills both list-name keys.
     */
    fun toImpressionMap(
        position: Int?,
        plpName: String
    ): Map<String, String> {
        // Uses the same currency lookup as the wishlist map, so both report the same price entry
        // for the same current currency.
        val prices = getPrices()

        return mutableMapOf(
            "{PRODUCT_BADGE}" to (displayFlag ?: ""),
            "{PRODUCT_BADGE_2}" to (promoMessage ?: ""),
            "{PRODUCT_BRAND}" to (brandInfo?.name ?: ""),
            "{PRODUCT_CATEGORY}" to "",
            "{PRODUCT_ID}" to (partNumber ?: ""),
            "{PRODUCT_LIST_NAME_ARRAY}" to plpName,
            "{PRODUCT_OBCN}" to "",
            "{PRODUCT_PRICE}" to (prices?.price?.toString() ?: ""),
            "{PRODUCT_PRICE_TYPE}" to NNSettingsString(if (!prices?.wasPrice?.toString().isNullOrEmpty())
                "TealiumProductPriceTypeMarkdown" else "TealiumProductPriceTypeFullPrice"),
            "{PRODUCT_RETAIL_MEDIA_SPONSORED}" to "",
            "{PRODUCT_SEASON}" to "",
            "{PRODUCT_SUBTYPE}" to "",
            "{PRODUCT_TYPE}" to "",
            "{PRODUCT_WAS_PRICE}" to (prices?.wasPrice?.toString() ?: ""),
            "{PRODUCT_WAS_WAS_PRICE}" to (prices?.wasWasPrice?.toString() ?: ""),
            "{PRODUCT_WCID}" to (partNumber ?: ""),
            "{PRODUCT_LIST_NAME}" to plpName,
            "{PRODUCT_LIST_POS}" to (position.orZero() + 1).toString(),
            "{PRODUCT_WAS_PRICE_GBP}" to "",
            "{PRODUCT_WAS_WAS_PRICE_GBP}" to ""
        )
    }

    /**
     * Reports no special contents in the parcel.
     */
    override fun describeContents() = 0

    /**
     * Strings are written directly because writeString accepts null. Each nullable nested object
     * is preceded by an int flag, 0 for null and 1 for present, followed by that object's own
     * content.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(_alternateImageUrl)
            if (brandInfo == null) writeInt(0)
            else {
                writeInt(1)
                with(brandInfo) { writeToParcel(dest, flags) }
            }

            writeString(_defaultImageUrl)
            if (_department == null) writeInt(0)
            else {
                writeInt(1)
                with(_department) { writeToParcel(dest, flags) }
            }

            writeString(_displayFlag)
            if (_division == null) writeInt(0)
            else {
                writeInt(1)
                with(_division) { writeToParcel(dest, flags) }
            }

            if (_group == null) writeInt(0)
            else {
                writeInt(1)
                with(_group) { writeToParcel(dest, flags) }
            }

            // A nullable Boolean takes two ints, presence and then 1 or 0 for the value, which
            // createFromParcel mirrors.
            if (_inStock == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (_inStock) 1 else 0)
            }

            // A list writes presence, then size, then each element, so an empty list writes 1 then
            // 0 and reads back as empty rather than null.
            if (_prices == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(_prices.size)
                _prices.forEach {
                    with(it) { writeToParcel(dest, flags) }
                }
            }

            writeString(_name)
            if (_personalisation == null) writeInt(0)
            else {
                writeInt(1)
                with(_personalisation) { writeToParcel(dest, flags) }
            }

            // These public names hold the previewAttribute and productId values, in the same
            // constructor position as here.
            writeString(defaultColour)
            writeString(partNumber)

            if (_ratingAndReviews == null) writeInt(0)
            else {
                writeInt(1)
                with(_ratingAndReviews) { writeToParcel(dest, flags) }
            }

            if (_season == null) writeInt(0)
            else {
                writeInt(1)
                with(_season) { writeToParcel(dest, flags) }
            }

            if (variants == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(variants.size)
                variants.forEach {
                    with(it) { writeToParcel(dest, flags) }
                }
            }

            // These two strings close the layout and must stay last to line up with the reader.
            writeString(unlockedPromoDiscount)
            writeString(promoMessage)
        }
    }

    /**
     * Kotlin exposes the companion named CREATOR as the static field Android looks up when it
     * unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<ProductListResponseProduct> {
        override fun createFromParcel(parcel: Parcel): ProductListResponseProduct {
            return with(parcel) {
                // Each read consumes the parcel in exactly the write order; reading a presence
                // flag out of step would make every later field misread.
                val alternateImageUrl = readString()
                val brandInfo = if (readInt() == 0) null
                else ProductListResponseBrandInfo.CREATOR.createFromParcel(parcel)
                val defaultImageUrl = readString()
                val department = if (readInt() == 0) null
                else ProductListResponseDepartment.CREATOR.createFromParcel(parcel)
                val displayFlag = readString()
                val division = if (readInt() == 0) null
                else ProductListResponseDivision.CREATOR.createFromParcel(parcel)
                val group = if (readInt() == 0) null
                else ProductListResponseGroup.CREATOR.createFromParcel(parcel)
                // Only the second int carries the value, and any non-zero value reads as true.
                val inStock = if (readInt() == 0) null
                else readInt() != 0
                // List(readInt()) reads the size first and then builds that many elements in
                // order, matching the size-then-elements layout written above.
                val prices = if (readInt() == 0) null
                else List(readInt()) { ProductListResponsePrices.CREATOR.createFromParcel(parcel) }
                val name = readString()
                val personalisation = if (readInt() == 0) null
                else ProductListResponsePersonalisation.CREATOR.createFromParcel(parcel)
                val defaultColour = readString()
                val partNumber = readString()
                val ratingsReviews = if (readInt() == 0) null
                else ProductListResponseRatingsReviews.CREATOR.createFromParcel(parcel)
                val season = if (readInt() == 0) null
                else ProductListResponseSeason.CREATOR.createFromParcel(parcel)
                val variants = if (readInt() == 0) null
                else List(readInt()) { ProductListResponseVariant.CREATOR.createFromParcel(parcel) }
                // Read back as a plain nullable string, just as written.
                val unlockedPromoDiscount = readString()
                // promoMessage is written last, so it is read last and feeds "{PRODUCT_BADGE_2}".
                val promoMessage = readString()
                // Arguments are positional and must follow the constructor order. Construction
                // recomputes the derived fields, including the display-flag suppression check at
                // read time.
                return ProductListResponseProduct(alternateImageUrl, brandInfo, defaultImageUrl, department, displayFlag, division,
                    group, inStock, prices, name, personalisation, defaultColour, partNumber, ratingsReviews,
                    season, variants, unlockedPromoDiscount, promoMessage)
            }
        }

        /**
         * Returns a null-filled array of the requested size, as the Creator contract expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<ProductListResponseProduct>(size)
    }
}
