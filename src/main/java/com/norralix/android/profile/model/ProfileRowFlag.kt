package com.norralix.android.profile.model

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * Flag shown on a profile row, with its label key and colours
 * @property labelKey label key
 * @property textColour text colour
 * @property backgroundColour background colour, if any
 */
@Parcelize
data class ProfileRowFlag(
    @param:JsonProperty("labelKey") val labelKey: String = "",
    @param:JsonProperty("textColour") val textColour: String = "",
    @param:JsonProperty("backgroundColour") val backgroundColour: String?
) : Parcelable
