package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettings
import com.norralix.android.settings.AppSettings

/**
 * Defaults are evaluated each time an instance is constructed, so every request carries the
 * country, locale and language current at that moment.
 */
open class BaseModuleRequest(
    @JsonProperty("countryCode") private val countryCode: String = AppSettings.countryCode,
    @JsonProperty("locale") private val locale: String = NNSettings.string("HomescreenModuleLocale"),
    @JsonProperty("lang") private val lang: String = AppSettings.languageCode
)
