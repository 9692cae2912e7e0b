package com.norralix.android.stores.models

import android.location.Location
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import app.util2.orZero
import kotlinx.parcelize.Parcelize

/**
 * Represents a store entity with essential information.
 *
 * @property id The unique identifier of the store.
 * @property name The name of the store.
 * @property imageUrl The URL of the store's image.
 * @property address The address of the store.
 * @property countryId The ID of the country where the store is located.
 * @property isDefaultStore Indicates whether the store is the default store.
 * @property lat The latitude of the store's location as a Float.
 * @property lng The longitude of the store's location as a Float.
 * @property openingHours A list of opening hours for the store.
 * @property dataLayer A map containing additional data for the store.
 */
@Parcelize
data class Store(

        @JsonProperty("id")
        val id: String = "",

        @JsonProperty("name")
        val name: String = "",

        @JsonProperty("imageUrl")
        val imageUrl: String = "",

        @JsonProperty("address")
        val address: String = "",

        @JsonProperty("countryId")
        val countryId: String = "",

        @JsonProperty("default")
        val isDefaultStore: Boolean = false,

        @JsonProperty("lat")
        val lat: Float = 0F,

        @JsonProperty("long")
        val lng: Float = 0F,

        @JsonProperty("openingHours")
        val openingHours: List<OpeningHour> = listOf(),

        @JsonProperty("dataLayer")
        val dataLayer: Map<String, String> = mapOf()

) : Parcelable {

    /**
     * Location takes doubles, so the Float is widened here.
     */
    val latDouble: Double get() = lat.toDouble().orZero()
    val lngDouble: Double get() = lng.toDouble().orZero()

    /**
     * Trimming first keeps outer spaces from becoming blank lines. For example, " Oxford Street "
     * becomes "Oxford" and "Street" on two lines.
     */
    val formattedName get() = name.trim().replace(' ', '\n')

    /**
     * Represents opening hours information for a store.
     *
     * @property day The day of the week for which the opening hours apply.
     * @property startHour The starting hour of the opening period.
     * @property endHour The ending hour of the opening period.
     */
    @Parcelize
    data class OpeningHour(

            @JsonProperty("day")
            val day: String = "",

            @JsonProperty("startHour")
            val startHour: String = "",

            @JsonProperty("endHour")
            val endHour: String = ""

    ) : Parcelable

    /**
     * Distance in metres, using Location.distanceTo. A null location yields null before orZero. A
     * store without coordinates defaults to 0,0 and is measured to that point. The "store"
     * provider name is only a label.
     */
    fun getDistance(location: Location?): Double {
        val distance = location?.distanceTo(Location("store").apply {
            latitude = latDouble
            longitude = lngDouble
        })?.toDouble()
        return distance.orZero()
    }
}
