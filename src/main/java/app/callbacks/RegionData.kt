/*
 * Pairs an optional country with its currency symbol for profile display.
 */
package app.callbacks

import com.norralix.android.currency.model.Country

data class RegionData(
    val country: Country?,
    val currencySymbol: String
)
