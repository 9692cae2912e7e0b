package com.norralix.android.wishlist.model

import app.compose.extensions.toCommaFormattedPriceText
import app.mapping.RemoteConfig
import app.session.DisplayFlagManager
import app.util2.orFalse
import app.util2.orZero
import app.wishlist.EntryEnum
import com.norralix.android.wishlist.SheetType
import settings.NNSettings

/**
 * Derived values read settings once, when an instance is built. Equality uses only the constructor
 * parameters.
 */
data class WishlistProduct(
    private val altImageUrl: String? = null,
    val brand: String? = null,
    private val _colours: List<WishlistColour> = emptyList(),
    val department: WishlistResponseDepartment? = null,
    val division: WishlistResponseDivision? = null,
    private val _displayFlag: String? = null,
    val group: WishlistResponseGroup? = null,
    private val hasSizes: Boolean = false,
    private val _imageUrl: String? = null,
    val inStock: Boolean = false,
    private val _name: String? = null,
    val partNumber: String,
    val personalised: Boolean = false,
    val prices: List<WishlistResponseVariantPrice> = emptyList(),
    val ratingsAndReviews: Int = 0,
    val season: String? = null,
    val sku: String?,
    val skuAvailableQuantity: Int? = null,
    val skuColour: WishlistColour? = null,
    val skuSize: String? = null,
    val skuVariant: WishlistResponseVariant? = null,
    val variants: List<WishlistResponseVariant> = emptyList(),
    val wishlistedSku: String? = null
) {

    //Splitting *name* on the configured HTML split value and removing the configured HTML tags from each part
    private val _nameSplit = _name?.takeIf { NNSettings.NNSettingsBool("WishlistFormatChanelName", true) }?.let {
        // The split ignores case, and blank parts become null. So when the second part is blank,
        // name falls back to the raw name. A name without the split value gives one part, which
        // leaves subBrand null.
        it.split(NNSettings.NNSettingsString("WishlistHTMLSplitValue"), ignoreCase = true).map { string ->
            if (string.isNotBlank()) {
                // Tags are removed as plain text in list order. An empty tag list leaves the part
                // as it is.
                RemoteConfig.delegate.list("WishlistHTMLTagList", emptyList<String>(), String::class.java)
                    .fold(string) { acc, tag -> acc.replace(tag, "") }
            } else null
        }
    }

    //Used to set *name*
    private val _nameSplitSecond = _nameSplit?.getOrNull(1)

    //Returning basic name: the trimmed second part of the split name, else the raw name if not blank
    val name = _nameSplitSecond?.trim() ?: _name?.takeUnless { it.isBlank() }

    //Returning subBrand, the first part of the split name
    val subBrand = if (_nameSplitSecond != null) _nameSplit?.getOrNull(0) else null

    //WishlistColour.name is nullable but we only care about colours which have the name value
    val colours = _colours.filter { colour -> colour.name != null }

    //Lowest of possible prices
    private val lowestPrices = prices.mapNotNull { it.price }.minOrNull()?.let { lowestPrice ->
        prices.find {
            // The first entry whose price equals the minimum wins, so its was and was-was prices
            // are the ones shown. For prices 10, 5, 5 the lowest is 5 and the earlier 5 entry is
            // used. With more than one entry the multiple price text gets {PRICE} set to 5. If
            // every price is null, the result is null and the text is empty.
            it.price == lowestPrice
        }
    }

    //If there's more than one price show generic multiple price message
    private val formattedLowestPriceText: String = lowestPrices?.price?.toCommaFormattedPriceText()?.let { formattedLowestPrice ->
        (if (prices.size > 1) null else formattedLowestPrice) ?: NNSettings.NNSettingsString(
            "WishlistMultiplePriceText",
            mapOf("{PRICE}" to formattedLowestPrice)
        )
    }.orEmpty()

    //Formatted lowest price with its was and was-was prices
    val formattedLowestPrices = Triple(formattedLowestPriceText, lowestPrices?.wasPrice?.toCommaFormattedPriceText(), lowestPrices?.wasWasPrice?.toCommaFormattedPriceText())

    //Formatted price of the wishlisted variant, else the lowest price text
    val price = skuVariant?.price?.price?.toCommaFormattedPriceText() ?: formattedLowestPriceText

    //Null when the display flag is suppressed
    val displayFlag = _displayFlag?.takeUnless { DisplayFlagManager.isDisplayFlagSuppressed(it) }

    //Represents which bottom sheet to show: sizes and colours, sizes only, colours only, or a single sku product
    val variantsType = if (hasSizes) {
        // Colours are counted after nameless ones are dropped, so a product with sizes and one
        // named colour gets the size-only sheet.
        if (colours.size > 1) SheetType.MultiVariantType else SheetType.SingleVariantType(EntryEnum.SIZE)
    } else {
        // Without sizes, zero or one named colour counts as a single sku product.
        if (colours.size > 1) SheetType.SingleVariantType(EntryEnum.COLOUR) else SheetType.SingleSkuProduct
    }

    //The product's SKU if set, otherwise the only variant SKU of a single sku product
    val defaultSku = sku ?: if (variantsType == SheetType.SingleSkuProduct) variants.singleOrNull()?.sku else null

    //Used to either get the colour specific imageUrl, if not we fallback to the product imageUrl, or we fallback to the alternative image if neither exist
    val imageUrl = skuColour?.imageUrl?.takeUnless { it.isBlank() } ?: (_imageUrl?.takeUnless { it.isBlank() }) ?: (altImageUrl ?: "")

    //List of image URLs for carousel.
    val carouselImageUrls = skuColour?.imageList?.takeUnless { it.isEmpty() } //have we got a imageList from a colour selection?
        ?: (if (variantsType == SheetType.SingleSkuProduct) variants.singleOrNull()?.imageUrls?.takeUnless { it.isEmpty() } else null)  //do we only have one variant?
        ?: listOfNotNull(_imageUrl?.takeUnless { it.isBlank() }, altImageUrl).ifEmpty { listOf("") }  //instead, let's fallback to _imageUrl->altImageUrl; with neither, one blank entry keeps the carousel's delete button

    /**
     * When productData is missing, fallbackImageUrl is used for both images and partNumber becomes
     * empty.
     */
    constructor(response: WishlistResponseProduct) : this(
        altImageUrl = response.productData?.altImageUrl ?: response.fallbackImageUrl,
        brand = response.productData?.brandInfo?.name,
        _colours = (response.colours),
        department = response.productData?.department,
        division = response.productData?.division,
        _displayFlag = (response.productData?.displayFlag),
        group = response.productData?.group,
        hasSizes = response.hasSizes,
        _imageUrl = response.productData?.defaultImageUrl ?: response.fallbackImageUrl,
        inStock = response.productData?.inStock.orFalse(),
        _name = response.productData?.name,
        partNumber = response.productData?.partNumber.orEmpty(),
        personalised = response.productData?.personalisation?.displayText != null,
        prices = response.productData?.prices ?: emptyList(),
        ratingsAndReviews = response.productData?.ratingAndReviews?.rating?.totalReviews.orZero(),
        season = response.productData?.season?.name,
        sku = response.remoteProductSku,
        skuAvailableQuantity = response.remoteProductVariant?.availableQuantity,
        skuColour = response.remoteProductColour,
        skuSize = response.remoteProductSize,
        skuVariant = response.remoteProductVariant,
        variants = response.productData?.variants ?: emptyList(),
        wishlistedSku = response.wishlistedSku
    )

    fun getDataLayer(): Map<String, String> {
        val productName = name ?: ""
        // The minimum is over variants, not prices, and variant prices pass through orZero before
        // it. No variants gives an empty string.
        val productPrice = variants.map { it.price?.price.orZero() }.minOrNull()?.toString() ?: ""
        // This sends the part number, not the sku.
        val productSku = partNumber
        val productQuantity = "1"

        return mapOf(
            "{PRODUCT_NAME}" to productName,
            "{PRODUCT_QTY}" to productQuantity,
            "{PRODUCT_SKU}" to productSku,
            "{PRODUCT_PRICE}" to productPrice
        )
    }
}
