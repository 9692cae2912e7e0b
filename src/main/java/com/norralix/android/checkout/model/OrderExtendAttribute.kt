/*
 * A name and value string pair bound from JSON; unlike the sibling models, neither field is
 * nullable.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrderExtendAttribute(@JsonProperty("attributeName")
                                val attributeName: String,
                                @JsonProperty("attributeValue")
                                val attributeValue: String)
