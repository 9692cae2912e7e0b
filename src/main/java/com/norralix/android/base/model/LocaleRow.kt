package com.norralix.android.base.model

import app.currency.CountryManager

/**
 * A simple class that houses data to populate a navigation drawer row that is not from the json.
 * Used for country/currency change.
 */
data class LocaleRow(val tealiumTag: String?, val titleSettingKey: String?, val countryCode: String, val currencyCode: String) : DrawerViewType {
    /**
     * Country and currency are read once here, so a row built before a locale change keeps the old
     * values.
     */
    constructor(section: Section) : this(section.tealiumTag, section.titleSettingKey, CountryManager.countryCode, CountryManager.currency)
    override val viewType: Int = DrawerViewType.DRAWER_COUNTRY_SECTION
}
