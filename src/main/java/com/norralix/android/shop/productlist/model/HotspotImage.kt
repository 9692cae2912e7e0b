/*
 * Jackson-bound image with accessibility text, its tappable HotspotAction regions and page names
 * read from the cmPageNames key; both lists default to empty, and it extends FilterableContent.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

data class HotspotImage(
	@JsonProperty("image") val imageId: String,
	@JsonProperty("contentDescription") val contentDescription: String,
	@JsonProperty("actions") val actions: List<HotspotAction> = emptyList(),
	@JsonProperty("cmPageNames") val pageNames: List<String> = emptyList()
) : FilterableContent()
