/*
 * Holds a promotion name and a string-to-string map read from JSON by Jackson, and makes it
 * Parcelable so it can pass through Android Parcels. writeToParcel writes the name and then the
 * map through writeSubs. The CREATOR reads them back in that same order with readSubs. Both sides
 * must match field for field, or every later value would be misread.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class ActivePromo(
    @JsonProperty("promoName") val promoName: String?,
    @JsonProperty("subs") val subs: Map<String, String>? = mapOf()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(promoName)
            writeSubs(subs)
        }
    }

    // Null marker, then size, then key/value pairs
    private fun Parcel.writeSubs(map: Map<String, String>?) {
        if (map == null) {
            writeInt(0)
            return
        } else {
            writeInt(1)
        }
        writeInt(map.size)
        (map.entries).forEach { entry ->
            writeString(entry.key)
            writeString(entry.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<ActivePromo> {
        override fun createFromParcel(parcel: Parcel): ActivePromo = with(parcel) {
            // The arguments are read in write order: promoName first, then the map.
            ActivePromo(readString(), readSubs())
        }

        override fun newArray(size: Int): Array<ActivePromo?> {
            return arrayOfNulls(size)
        }

        @Suppress("UNCHECKED_CAST")
        private fun Parcel.readSubs(): Map<String, String>? {
            if (readInt() == 0) {
                return null
            }
            val size = readInt()
            // A LinkedHashMap keeps entries in the order they were written, e.g. {a=1} arrives as
            // 1, 1, "a", "1".
            val map = LinkedHashMap<String?, String?>(size)
            var i = 0
            while (i < size) {
                val key = readString()
                val value = readString()
                map[key] = value
                i++
            }
            // readString gives nullable values, so the map is built with nullable types and then
            // cast.
            return map as Map<String, String>
        }
    }
}
