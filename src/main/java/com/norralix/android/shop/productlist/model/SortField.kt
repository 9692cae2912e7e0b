/*
 * Represents a sort option read from the JSON keys "Title", "id" and "Selected". It is Parcelable:
 * title, then id, then selected are written as an int and read back in that order.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class SortField(
        @JsonProperty("Title") val title: String,
        @JsonProperty("id") val id: String?,
        @JsonProperty("Selected") val selected: Boolean
                  ) : Parcelable
{
    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(title)
        dest.writeString(id)
        // selected is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt((if (selected) 1 else 0))
    }

    class Creator : Parcelable.Creator<SortField>
    {
        override fun createFromParcel(source: Parcel): SortField
        {
            // Arguments are evaluated left to right, which matches the write order. id may be null
            // because writeString accepts null, while title must be non-null.
            return SortField(source.readString()!!, source.readString(), source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SortField?>
        {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<SortField> = Creator()
    }
}
