/*
 * Lists the sections the product details screen can show. The data classes carry their content,
 * such as HTML, a variant type, a wishlist product or a bundle.
 */
package com.norralix.android.shop.productdetails

import app.productdetails.VariantSelectionType
import app.productdetails.WishlistClickSource
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.OtherInfo
import com.norralix.android.wishlist.model.WishlistBaseProduct

sealed interface ProductDetailsSection {
    data class OtherInfoHtml(val otherInfo: OtherInfo) : ProductDetailsSection
    /**
     * Sections without a payload are data objects, so each is one shared instance with a readable
     * toString.
     */
    data object OtherInfoRatings : ProductDetailsSection
    data object RatingsSummary : ProductDetailsSection
    data object PersoGifting : ProductDetailsSection
    data class SizeGuideHtml(val html: String) : ProductDetailsSection
    data object LantaTecPermissionsBottomSheet: ProductDetailsSection
    data class VariantSelection(val variantSelectionType: VariantSelectionType) : ProductDetailsSection
    data class AddToWishlist(
        val product: WishlistBaseProduct,
        val imageUrl: String?,
        val clickSource: WishlistClickSource
    ) : ProductDetailsSection
    /**
     * The index takes part in equality, so the same bundle product at two positions gives two
     * unequal sections.
     */
    data class Bundles(val bundleProduct: BundleProduct, val index: Int): ProductDetailsSection
    data object OtherInfoNorralixPlus : ProductDetailsSection
}
