/*
 * Carries an icon name and setting keys for one buying-better message. Jackson fills it from JSON,
 * and it can be passed through a Parcel. The link action is stored as a raw key and is resolved
 * through settings only when getLinkAction is called. writeToParcel and createFromParcel must keep
 * the same order of five strings.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsString

data class BuyingBetterInfo(
    @JsonProperty("icnName") val icnName: String,
    @JsonProperty("titleSettingKey") val titleSettingKey: String,
    @JsonProperty("messageSettingKey") val messageSettingKey: String,
    @JsonProperty("linkSettingKey") val linkSettingKey: String,
    @JsonProperty("linkAction") private val linkAction: String = ""
) : Parcelable {

    // The stored value is a settings key; callers get the resolved setting
    fun getLinkAction(): String = linkAction.NNSettingsString()
    
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icnName)
        dest.writeString(titleSettingKey)
        dest.writeString(messageSettingKey)
        dest.writeString(linkSettingKey)
        // The raw key is written, not the resolved setting, so the restored copy resolves it again
        // on read.
        dest.writeString(linkAction)
    }

    companion object CREATOR : Parcelable.Creator<BuyingBetterInfo> {
        /**
         * The fields are read in the order writeToParcel wrote them; swapping any two strings
         * would silently exchange their values.
         */
        override fun createFromParcel(parcel: Parcel): BuyingBetterInfo = BuyingBetterInfo(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<BuyingBetterInfo?> = arrayOfNulls(size)
    }
}
