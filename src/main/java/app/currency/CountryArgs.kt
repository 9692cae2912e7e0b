/*
 * Declares CountryArgs, built from a Country that it does not store.
 */
package app.currency

import com.norralix.android.currency.model.Country

class CountryArgs(country: Country)
