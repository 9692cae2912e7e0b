/*
 * Fetches the country list through CountryManager when run as a coroutine block and fills the
 * activity's adapter. On success it stores the countries and copies them into sortedCountriesList,
 * moving the user's country to the front. It then builds a CountryRegionAdapter and attaches it to
 * the recycler view. On failure the activity finishes.
 */
package app.currency

import androidx.compose.foundation.layout.y3_2
import app.ui.layout.CountryRegionAdapter
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.currency.SelectRegionActivity
import com.norralix.android.currency.model.Countries
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the country listing into the adapter
 */
class LoadCountriesSuspendLambda(val activity: SelectRegionActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response: SyncResponse<Countries, String> = CountryManager.getCountriesList()
        when (response) {
            is SyncResponse.Success -> {
                val countriesResponse: Countries = response.response
                activity.countries = countriesResponse.countries
                // addAll appends to whatever sortedCountriesList already holds, so the list should
                // be empty before this runs.
                activity.sortedCountriesList.addAll(activity.countries)
                // Selected country goes at the top of the list
                val userSelectCountry = activity.sortedCountriesList.firstOrNull { CountryManager.countryCode == it.countryCode }
                // remove drops the first equal element and does nothing for null. For example, a
                // match at index 5 is removed and reinserted at index 0, which shifts the former
                // indices 0–4 down by one.
                activity.sortedCountriesList.remove(userSelectCountry)
                if (userSelectCountry != null) {
                    activity.sortedCountriesList.add(0, userSelectCountry)
                }
                activity.adapter = CountryRegionAdapter(activity.sortedCountriesList, y3_2(activity, 6))
                activity.binding.recyclerView.adapter = activity.adapter
            }
            is SyncResponse.Failure -> activity.finish()
        }
    }
}
