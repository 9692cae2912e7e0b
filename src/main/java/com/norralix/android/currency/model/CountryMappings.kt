/*
 * Finds the site id of the first mapping whose code matches, else returns the default code.
 */
package com.norralix.android.currency.model

class CountryMappings : ArrayList<CountryMapping>() {
    fun getSiteId(countryCode: String, defaultCountryCode: String): String {
        return firstOrNull { it.code == countryCode }?.siteId ?: defaultCountryCode
    }
}
