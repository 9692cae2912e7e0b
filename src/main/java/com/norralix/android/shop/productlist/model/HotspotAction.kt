/*
 * Jackson-bound record of one tappable image region: an action string, accessibility text, and its
 * integer position and size.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class HotspotAction(
	@JsonProperty("action") val action: String,
	@JsonProperty("contentDescription") val contentDescription: String,
	@JsonProperty("x") val x: Int,
	@JsonProperty("y") val y: Int,
	@JsonProperty("width") val width: Int,
	@JsonProperty("height") val height: Int
)
