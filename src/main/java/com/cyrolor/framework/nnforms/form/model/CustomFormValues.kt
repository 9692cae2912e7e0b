/*
 * Pairs a label with a value and makes the pair Parcelable: writeToParcel writes label then value,
 * and the Creator, exposed as the static CREATOR field, reads them back in that same order.
 */
package com.cyrolor.framework.nnforms.form.model

import android.os.Parcel
import android.os.Parcelable

data class CustomFormValues (
    var label: String,
    var value: String
) :Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
    }

    class Creator : Parcelable.Creator<CustomFormValues> {
        override fun createFromParcel(parcel: Parcel): CustomFormValues {
            // The first read is the label and the second the value, matching the order in
            // writeToParcel.
            val customFormValues  : CustomFormValues = CustomFormValues(parcel.readString()!!, parcel.readString()!!)
            return  customFormValues
        }

        override fun newArray(size: Int): Array<CustomFormValues?> {
           return  arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<CustomFormValues> = Creator()
    }



}
