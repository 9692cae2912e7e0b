/*
 * Holds one language entry read from JSON by Jackson, with a localised title, font names and an
 * optional country restriction. Identity rests on languageCode alone, and supportedCountryNames
 * filters CountryManager's countries through isCountrySupported into formatted labels passed to a
 * callback.
 */
package com.norralix.android.currency.model

import com.fasterxml.jackson.annotation.JsonProperty
import app.currency.CountryManager
import settings.NNSettingsString

data class Language(
		@JsonProperty("inApp") val inApp: Boolean,
		@JsonProperty("name") private val _name: String,
		@JsonProperty("languageCode") val languageCode: String,
		@JsonProperty("inCheckout") val inCheckout: Boolean,
		@JsonProperty("supportedCountries") val supportedCountries: List<String>?,
		@JsonProperty("regularFont") val regularFont: String?,
		@JsonProperty("boldFont") val boldFont: String?
) {
	/**
	 * Set once at construction from the key LanguageTitle_ plus the code, for example
	 * LanguageTitle_en, with the JSON name passed as the second argument.
	 */
	val name: String = NNSettingsString(
			String.format("LanguageTitle_%s", languageCode),
			_name
	)

	// Two languages are the same when their language codes match
	override fun equals(other: Any?): Boolean {
		if (other === this)
			return true
		// The exact class is compared, so a subclass instance never equals a Language; hashCode
		// hashes the same code so equal languages share a hash.
		return if (other == null || Language::class != other::class)
			false
		else (other as Language).languageCode == languageCode
	}

	override fun hashCode(): Int = languageCode.hashCode()

	fun isCountrySupported(country: Country?): Boolean {
		// A null country or an empty country code is unsupported; a null or empty list accepts
		// every other country, and a list of GB and FR rejects DE.
		return if (country != null && country.countryCode.isNotEmpty()) {
			if (!supportedCountries.isNullOrEmpty()) {
				supportedCountries.contains(country.countryCode)
			} else true
		} else false
	}

	fun supportedCountryNames(callback: (List<String>) -> Unit) {
		val countryNames = mutableListOf<String>()

		CountryManager.getCountries { countries ->
			countries.forEach { country ->
				if (isCountrySupported(country)) {

					val countryLabel = NNSettingsString(
							"LangaugeAvailableCountryFormat",
							"{COUNTRY_NAME} ({CURRENCY} / {CURRENCY_SYMBOL})",
							mapOf<String, String>(
									Pair("{COUNTRY_NAME}", country.countryName),
									Pair("{CURRENCY}", country.currency),
									Pair("{CURRENCY_SYMBOL}", country.currencySymbol),
									Pair("{COUNTRY_CODE}", country.countryCode)
							)
					)

					countryNames.add(countryLabel)
				}
			}

			// The labels reach the caller only from inside the getCountries callback, after every
			// country has been checked.
			callback.invoke(countryNames)
		}
	}
}
