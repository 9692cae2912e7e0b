package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Parcels the raw _action and _actionV2 rather than the derived action. On reading, action is
 * recomputed with the same actionV2-first fallback.
 */
data class ProductDetailsQuickLink (
        @JsonProperty("label") val label: String?,
        @JsonProperty("action") private val _action: String?,
        @JsonProperty("actionV2") private val _actionV2: String?
) : Parcelable {

    /**
     * We have two possible action properties, [_actionV2] and [_action]. We should check [_actionV2]
     * first, and fall back on [_action] as necessary.
     */
    val action: String? = if (_actionV2.isNullOrBlank()) { _action } else { _actionV2 }

    /**
     * We want quick links to be valid if and only if they have a label and an action (although see
     * above on the definition of action)
     */
    fun isValid() = !label.isNullOrEmpty() && !action.isNullOrEmpty()

    //region PARCELABLE

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(_action)
        dest.writeString(_actionV2)
    }

    companion object CREATOR : Parcelable.Creator<ProductDetailsQuickLink> {
        override fun createFromParcel(parcel: Parcel): ProductDetailsQuickLink {
            // Reads must follow the write order of label, _action, _actionV2. Swapping the last
            // two would swap which action wins.
            return ProductDetailsQuickLink(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ProductDetailsQuickLink?> {
            return arrayOfNulls(size)
        }
    }

    //endregion
}
