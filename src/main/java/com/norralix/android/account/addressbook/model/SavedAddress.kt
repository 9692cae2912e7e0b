/*
 * Holds one saved address with its name and phone fields as nullable strings. Jackson maps it to
 * JSON keys, and Android can pass it between components as a Parcelable. Some property names
 * differ from their keys, such as postcode for zipCode and countryCode for country. writeToParcel
 * and CREATOR must stay in step, because fields are written and read back by position in
 * constructor order.
 */
package com.norralix.android.account.addressbook.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class SavedAddress(
    @JsonProperty("nickName") val addressNickname: String? = "",
    @JsonProperty("personTitle") val title: String? = "",
    @JsonProperty("firstName") val firstName: String? = "",
    @JsonProperty("lastName") val lastName: String? = "",
    @JsonProperty("address1") val address1: String? = "",
    @JsonProperty("address2") val address2: String? = "",
    @JsonProperty("state") val state: String? = "",
    @JsonProperty("city") val city: String? = "",
    @JsonProperty("zipCode") val postcode: String? = "",
    @JsonProperty("country") val countryCode: String? = "",
    @JsonProperty("phone1") val phoneNumber: String? = "",
    @JsonProperty("phone1Country") val phoneCountry: String? = "",
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes all twelve fields in constructor order; a null written here comes back as null from
     * readString, so nullable fields survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressNickname)
        dest.writeString(title)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(address1)
        dest.writeString(address2)
        dest.writeString(state)
        dest.writeString(city)
        dest.writeString(postcode)
        dest.writeString(countryCode)
        dest.writeString(phoneNumber)
        dest.writeString(phoneCountry)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SavedAddress> = object : Parcelable.Creator<SavedAddress> {
            // Passes the strings to the constructor in the order they were read, so reordering
            // either side silently swaps field values.
            override fun createFromParcel(parcel: Parcel) = SavedAddress(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<SavedAddress?> = arrayOfNulls(size)
        }
    }
}
