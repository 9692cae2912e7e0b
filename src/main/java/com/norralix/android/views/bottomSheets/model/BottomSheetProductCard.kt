/*
 * Builds the display model for a bottom-sheet product card from one of two sources. The first
 * source is a wishlist product with an optional selected colour and variant. The second is product
 * details with a colour, a variant, ready-made prices and an image. Each secondary constructor
 * fills the primary one with fallbacks and a fixed set of tags whose prefix names the sheet. Only
 * the wishlist path turns stock display on; the other path fixes every stock field off.
 */
package com.norralix.android.views.bottomSheets.model

import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.wishlist.SheetType
import com.norralix.android.wishlist.model.WishlistColour
import com.norralix.android.wishlist.model.WishlistProduct
import com.norralix.android.wishlist.model.WishlistResponseVariant
import app.util2.orFalse
import settings.NNSettings
import app.wishlist.EntryEnum

/**
 * Model containing the required information to populate the product card within the bottom sheet.
 */
data class BottomSheetProductCard(
    val brand: String?,
    val subBrand: String?,
    val description: String?,
    val imageUrl: String?,
    val swatchUrl: String?,
    val colourName: String?,
    val size: String?,
    val priceInfo: Triple<String, String, String>?,
    private val showStock: Boolean,
    val inStock: Boolean,
    val stock: Int?,
    val tags: ProductCardTags
) {
    /**
     * Each wishlist field falls back from variant to product. The image tries colour, then
     * variant, then the product image, ending in an empty string. Size and prices come from the
     * variant, otherwise from the product's SKU size and lowest prices. inStock is read from the
     * product, but stock is the variant's quantity, so stock is null when there is no variant.
     */
    constructor(
        wishlistProduct: WishlistProduct,
        colour: WishlistColour?,
        variant: WishlistResponseVariant?
    ) : this(
        brand = wishlistProduct.brand,
        subBrand = wishlistProduct.subBrand,
        description = wishlistProduct.name,
        imageUrl = colour?.imageUrl ?: variant?.imageUrl ?: wishlistProduct.imageUrl.orEmpty(),
        swatchUrl = wishlistProduct.getWishlistSwatchUrl(variant, colour),
        colourName = wishlistProduct.getWishlistColourName(variant, colour),
        size = variant?.size ?: wishlistProduct.skuSize,
        // Missing prices become empty strings, which the price row skips.
        priceInfo = (variant?.formattedPrices ?: wishlistProduct.formattedLowestPrices).let { (price, wasPrice, wasWasPrice) ->
            Triple(price.orEmpty(), wasPrice.orEmpty(), wasWasPrice.orEmpty())
        },
        showStock = true,
        inStock = wishlistProduct.inStock.orFalse(),
        stock = variant?.availableQuantity,
        tags = ProductCardTags(
            imageTag = "WISHLIST_BOTTOMSHEET_IMAGE",
            brandTag = "WISHLIST_BOTTOMSHEET_BRAND",
            subBrandTag = "WISHLIST_BOTTOMSHEET_SUBBRAND_NAME",
            productNameTag = "WISHLIST_BOTTOMSHEET_PRODUCT_NAME",
            colourSwatchTag = "WISHLIST_BOTTOMSHEET_COLOUR_SWATCH",
            sizeTag = "WISHLIST_BOTTOMSHEET_SIZE",
            stockMessageTag = "WISHLIST_BOTTOMSHEET_LOW_STOCK"
        )
    )

    /**
     * Stock-notification path: imageUrl and priceInfo pass through unchanged. The stock flags are
     * fixed false and the quantity null, so no stock message data is carried.
     */
    constructor(
        productDetails: ProductDetails?,
        colour: Colour?,
        variant: Variant?,
        priceInfo: Triple<String, String, String>?,
        imageUrl: String?
    ) : this(
        brand = productDetails?.brand,
        subBrand = productDetails?.subBrand,
        description = productDetails?.name,
        imageUrl = imageUrl,
        swatchUrl = colour?.image?.swatchCode?.takeIf { it.isNotEmpty() }?.let {
            // This runs only for a non-null, non-empty swatch code, which fills the {IMAGEID} key
            // of the ProductDetailsSwatchURL setting. An empty code leaves swatchUrl null.
            NNSettings.NNSettingsUrl("ProductDetailsSwatchURL", mapOf("{IMAGEID}" to it))
        },
        colourName = colour?.label,
        size = variant?.label,
        priceInfo = priceInfo,
        showStock = false,
        inStock = false,
        stock = null,
        tags = ProductCardTags(
            imageTag = "STOCK_NOTIFICATION_BOTTOMSHEET_IMAGE",
            brandTag = "STOCK_NOTIFICATION_BOTTOMSHEET_BRAND",
            subBrandTag = "STOCK_NOTIFICATION_BOTTOMSHEET_SUBBRAND_NAME",
            productNameTag = "STOCK_NOTIFICATION_BOTTOMSHEET_PRODUCT_NAME",
            colourSwatchTag = "STOCK_NOTIFICATION_BOTTOMSHEET_COLOUR_SWATCH",
            sizeTag = "STOCK_NOTIFICATION_BOTTOMSHEET_SIZE",
            stockMessageTag = "STOCK_NOTIFICATION_BOTTOMSHEET_LOW_STOCK"
        )
    )

    /**
     * Both helpers test the same three cases in the same order, so the colour name and swatch
     * always come from the same source.
     */
    companion object {
        // Size-only products take the colour of the product's SKU, otherwise the selected variant or colour
        private fun WishlistProduct?.getWishlistColourName(
            selectedVariant: WishlistResponseVariant?,
            selectedColour: WishlistColour?
        ): String? = when {
            // This applies only when the product has a SKU colour and its sheet type is
            // single-variant SIZE. For example, a size-only product with a SKU colour shows that
            // colour even when a colour is also selected.
            this?.skuColour != null && variantsType == SheetType.SingleVariantType(EntryEnum.SIZE) -> skuColour.name
            // When both are present, the variant's colour info wins over the selected colour.
            selectedVariant?.colourInfo != null -> selectedVariant.colourInfo.name
            selectedColour != null -> selectedColour.name
            else -> null
        }

        private fun WishlistProduct?.getWishlistSwatchUrl(
            selectedVariant: WishlistResponseVariant?,
            selectedColour: WishlistColour?
        ): String? = when {
            // Same precedence as getWishlistColourName: SKU colour for size-only products, then
            // the variant's colour info, then the selected colour, otherwise null.
            this?.skuColour != null && variantsType == SheetType.SingleVariantType(EntryEnum.SIZE) -> skuColour.swatch
            selectedVariant?.colourInfo != null -> selectedVariant.colourInfo.swatch
            selectedColour != null -> selectedColour.swatch
            else -> null
        }
    }
}
