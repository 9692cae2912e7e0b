/*
 * Request body base whose three JSON fields default to the current country code, a locale setting
 * and the language code at construction time.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettings
import app.currency.CountryManager

open class BaseModuleRequest(
    @JsonProperty("countryCode") private val countryCode: String = CountryManager.countryCode,
    @JsonProperty("locale") private val locale: String = NNSettings.string("HomescreenModuleLocale"),
    @JsonProperty("lang") private val lang: String = CountryManager.languageCode
)
