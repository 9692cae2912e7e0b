/*
 * Jackson fills this brand record from the JSON keys "ID", "Name" and "Action", and any of them
 * may be null.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Brand (
    @JsonProperty("ID") val id: String?,
    @JsonProperty("Name") val name: String?,
    @JsonProperty("Action") val action: String?

)
