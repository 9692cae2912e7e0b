/*
 * One layout section named by sectionType. It extends FilterableContent and is Parcelable, with
 * @Parcelize generating the parcel code.
 */
package com.norralix.android.search.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchSection(
    @JsonProperty("sectionType") val sectionType: String = ""
) : FilterableContent(), Parcelable
