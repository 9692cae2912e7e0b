/*
 * Maps a JSON cell that holds two settings keys. The title and text look those keys up in settings
 * on every read instead of storing the values.
 */
package com.norralix.android.ballotToBuy.infoPage.model

import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettings

data class InformationCell(

    @JsonProperty("titleSettingsKey")
    private val titleKey: String,

    @JsonProperty("textSettingsKey")
    private val textKey: String
) {

    val title: String
        get() = NNSettings.NNSettingsString(titleKey)

    val text: String
        get() = NNSettings.NNSettingsString(textKey)
}
