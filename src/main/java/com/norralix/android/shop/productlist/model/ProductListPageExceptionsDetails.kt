/*
 * Jackson model for one page exception entry, holding a name, a URL name and a value, all nullable
 * strings.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListPageExceptionsDetails(
    @JsonProperty("name") val name: String?,
    @JsonProperty("urlName") val urlName: String?,
    @JsonProperty("value") val value: String?)
