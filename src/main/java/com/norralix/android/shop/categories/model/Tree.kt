package com.norralix.android.shop.categories.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Wrapper class for the category tree.
 *
 * @param id ID of the tree.
 * @param bannerColour Colour to use when styling category banners.
 * @param shop Main [ShopCategory].
 */
@Parcelize
data class Tree(
    @JsonProperty("ID") val id: String?,
    @JsonProperty("BannerColour") val bannerColour: String?,
    @JsonProperty("Shop") val shop: ShopCategory?
) : Parcelable
