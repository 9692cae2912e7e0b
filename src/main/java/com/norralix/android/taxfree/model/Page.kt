/*
 * Jackson-mapped holder for one page URL read from "pageURL", extending FilterableContent.
 */
package com.norralix.android.taxfree.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

@JsonIgnoreProperties(ignoreUnknown = true)
data class Page(
   @JsonProperty("pageURL") val pageURL: String
) : FilterableContent()
