/*
 * Describes one form row that Jackson builds from JSON and that Android passes between components
 * as a Parcelable. Label, placeholder, date format and checkbox default are held as settings keys
 * and resolved through NNSettingsString or NNSettingsBool on every getter call, so nothing
 * resolved is cached. writeToParcel flattens the fields, nested options and optional validation
 * into a fixed sequence that the Creator reads back in the same order, so a field added on one
 * side needs the same position on the other.
 */
package com.cyrolor.framework.nnforms.form.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

import settings.NNSettingsBool
import settings.NNSettingsString

data class FormRow(
    @JsonProperty("type") val type: String,
    @JsonProperty("options") val options: List<Option> = listOf(),
    @JsonProperty("formField") val formField: String = "",
    @JsonProperty("isRequired") val isRequired: Boolean = false,
    @JsonProperty("validation") val validation: Validation? = null,
    @JsonProperty("labelSettingsKey") private val labelSettingsKey: String = "",
    @JsonProperty("placeHolderSettingsKey") private val placeHolderSettingsKey: String = "",
    @JsonProperty("dateFormatDisplaySettingKey") private val dateFormatDisplaySettingKey: String = "",
    @JsonProperty("other") val other: Map<String, String> = mapOf(),
    @JsonProperty("selectedValue") val selectedValue: String? = null,
    @JsonProperty("unselectedValue") val unselectedValue: String? = null,
    @JsonProperty("defaultCheckboxState") private val _defaultCheckboxState: Boolean = false,
    @JsonProperty("defaultCheckboxStateKey") private val defaultCheckboxStateKey: String = "",
    @JsonProperty("disableAutoComplete") val disableAutoComplete: Boolean = false
) : FilterableContent(), Parcelable {

    val dateFormatDisplay: String
        get() = NNSettingsString(dateFormatDisplaySettingKey, dateFormatDisplaySettingKey)

    val label: String
        get() = NNSettingsString(labelSettingsKey, labelSettingsKey)
    val placeHolder: String
        get() = NNSettingsString(placeHolderSettingsKey, placeHolderSettingsKey)

    val defaultCheckboxState: Boolean
        get() = NNSettingsBool(defaultCheckboxStateKey, _defaultCheckboxState)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the raw keys and the stored _defaultCheckboxState rather than the resolved getters,
     * so the receiving side resolves the settings again itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // Lists are length-prefixed: two options, for example, write the int 2 followed by each
        // option's own fields, which Option.CREATOR must then consume exactly.
        dest.writeInt(options.size)
        options.forEach { option -> option.writeToParcel(dest, flags) }
        dest.writeString(formField)

        // Booleans travel as 1 or 0 and are read back with != 0.
        dest.writeInt(
            if (isRequired) {
                1
            } else {
                0
            }
        )
        // A presence flag comes before the optional validation so the reader knows whether to call
        // Validation.CREATOR; a null validation writes only the 0.
        if (validation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            validation.writeToParcel(dest, flags)
        }

        dest.writeString(labelSettingsKey)
        dest.writeString(placeHolderSettingsKey)
        dest.writeString(dateFormatDisplaySettingKey)
        // Map entries are written as a count, then alternating key and value strings.
        dest.writeInt(other.size)
        other.entries.forEach { entry ->
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
        // These two may be null; writeString accepts null, and the reader keeps them nullable
        // without !!.
        dest.writeString(selectedValue)
        dest.writeString(unselectedValue)
        dest.writeInt(if (_defaultCheckboxState) 1 else 0)
        dest.writeString(defaultCheckboxStateKey)
        dest.writeInt(if (disableAutoComplete) 1 else 0)

    }

    class Creator : Parcelable.Creator<FormRow> {
        override fun createFromParcel(parcel: Parcel): FormRow {
            // Reads mirror writeToParcel step for step; the !! calls throw if a non-null field
            // arrives as null.
            val type = parcel.readString()!!
            val optionSize = parcel.readInt()

            val options = ArrayList<Option>(optionSize)
            // With optionSize 0 the range 0..-1 is empty, so no options are read.
            for (i in 0..optionSize - 1) {
                options.add(i, Option.CREATOR.createFromParcel(parcel))
            }


            val formField = parcel.readString()!!
            val isRequired = parcel.readInt() != 0
            val hasValidation = parcel.readInt() != 0
            val validation: Validation? = if (hasValidation) {
                Validation.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val labelSettingsKey = parcel.readString()!!
            val placeHolderSettingsKey = parcel.readString()!!
            val dateFormatDisplaySettingKey = parcel.readString()!!
            val otherSize = parcel.readInt()
            // mutableMapOf keeps insertion order, so entries come back in the order they were
            // written.
            val other: MutableMap<String, String> = mutableMapOf()
            for (i in 0..otherSize - 1) {
                other.put(parcel.readString()!!, parcel.readString()!!)
            }
            val selectedValue = parcel.readString()
            val unselectedValue = parcel.readString()
            val defaultCheckboxState = parcel.readInt() != 0
            val defaultCheckboxStateKey = parcel.readString()!!
            val disableAutoComplete = parcel.readInt() != 0

            // Arguments are positional and must stay in the constructor's declaration order.
            return FormRow(
                type, options, formField, isRequired, validation, labelSettingsKey,
                placeHolderSettingsKey, dateFormatDisplaySettingKey, other, selectedValue, unselectedValue, defaultCheckboxState, defaultCheckboxStateKey, disableAutoComplete
            )
        }



        override fun newArray(size: Int): Array<FormRow?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormRow> = Creator()
    }
}
