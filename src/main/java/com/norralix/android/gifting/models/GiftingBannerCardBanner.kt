/*
 * Models one gifting banner read from JSON, ignoring unknown fields. Every field is nullable with
 * an empty or zero default, and extending FilterableContent lets ContentFilterStore drop banners
 * before the card module sorts them with BannerComparator.
 */
package com.norralix.android.gifting.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

@JsonIgnoreProperties(ignoreUnknown = true)
data class GiftingBannerCardBanner(
    @JsonProperty("title")
    val title: String? = "",

    @JsonProperty("description")
    val description: String? = "",

    @JsonProperty("buttonTitle")
    val buttonTitle: String? = "",

    @JsonProperty("buttonAction")
    val buttonAction: String? = "",

    @JsonProperty("imageURL")
    val imageUrl: String? = "",

    @JsonProperty("priority")
    val priority: Int? = 0,

) : FilterableContent()
