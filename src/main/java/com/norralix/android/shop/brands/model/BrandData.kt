/*
 * Holds one brand as read from JSON, and can be passed in a Parcel.
 */
package com.norralix.android.shop.brands.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BrandData(
    @JsonProperty("Name") val name: String,
    @JsonProperty("Action") private val _action: String?,
    @JsonProperty("ActionV2") private val _actionV2: String? = null
) : Parcelable {
    
    /**
     * Prefers ActionV2 unless it is blank: ActionV2 "" with Action "x" gives "x". It is rebuilt by
     * the constructor after unparceling.
     */
    @IgnoredOnParcel
    val action = _actionV2?.let { if (it.isNotBlank()) it else null } ?: _action
}
