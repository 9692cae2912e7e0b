/*
 * JSON response holding the list of pages. Unlike most of the models, its list is typed non-null.
 */
package com.norralix.android.taxfree.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TaxInfoResponseModel(
    @JsonProperty("pages") val pages: List<Page>
)
