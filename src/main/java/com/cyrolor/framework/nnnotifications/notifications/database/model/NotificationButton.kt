package com.cyrolor.framework.nnnotifications.notifications.database.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.push.fcm.model.PushCategoriesModel
import app.mapping.RemoteConfig
import settings.NNSettingsString

/**
 * Represents notification button object for Push Notifications.
 */
data class NotificationButton(
    @JsonProperty("type") val type: String,
    @JsonProperty("data") val data: String,
) : Parcelable {
    /**
     * Button title is fetched from settings using the `InteractivePushButtonLabel_(type)` key.
     */
    val label: String
        get() = NNSettingsString("InteractivePushButtonLabel_$type")

    /**
     * Button action gets action assigned to [type] from the `PushCategories` configuration and returns it.
     *
     * {DATA} in the action string is replaced with [data] value of the button
     * and it's returned from [action] property or [data] if no action is found.
     */
    @Suppress("DEPRECATION")
    val action: String
        get() = RemoteConfig.delegate.obj(
            "PushCategories",
            "",
            PushCategoriesModel::class.java
        )?.let {
            // Searches the buttons of all categories and takes the first whose id equals type. An
            // empty action counts as missing. Missing config, no match or an empty action falls
            // back to the raw data. Example: action "url:{DATA}" with data "sale" gives
            // "url:sale".
            it.categories?.flatMap { c -> c.buttons }?.find { b -> b.id == type }?.action
                ?.takeUnless { a -> a.isEmpty() }
        }?.replace("{DATA}", data) ?: data

    override fun describeContents(): Int = 0
    /**
     * Write order must match the read order in createFromParcel: type, then data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(data)
    }

    class Creator : Parcelable.Creator<NotificationButton> {
        /**
         * The !! throws if the parcel holds a null, which writeToParcel never writes since both
         * fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel) = NotificationButton(
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<NotificationButton>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationButton> = Creator()
    }
}
