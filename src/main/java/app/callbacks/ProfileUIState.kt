/*
 * Holds the immutable state of the profile screen. The defaults describe a loading, logged-out
 * screen with an empty layout, no name, zero messages and no error. regionData reads
 * CountryManager whenever a default is built.
 */
package app.callbacks

import com.norralix.android.profile.model.ProfileLayout
import app.currency.CountryManager

data class ProfileUIState(
    val isLoading: Boolean = true,
    val profileLayout: ProfileLayout = ProfileLayout(false, ArrayList()),
    val labelMapping: Map<String, String> = mutableMapOf(),
    val firstName: String = "",
    val lastName: String = "",
    val isLoggedIn: Boolean = false,
    val isSubscribed: Boolean = false,
    val messageCount: Int = 0,
    val regionData: RegionData = RegionData(country = CountryManager.country, currencySymbol = CountryManager.currencySymbol),
    val error: String? = null,
    val showBottomSheet: Boolean = false,
)
