/*
 * Builds the membership banner module's state from two inputs that arrive on their own: rewards
 * banners fetched for the module definition, and a membership state passed in from outside. Each
 * input is kept in a private field. Every arrival then calls updateState, which rebuilds the whole
 * UiState from both fields, the remote config colour maps and the stored first name, and emits it
 * as Visible. Until a membership state has been supplied, nothing new is emitted and the initial
 * default Visible state stays.
 */
package app.homescreen.modules

import androidx.lifecycle.viewModelScope
import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.homescreen2.HomescreenModuleViewModel
import app.mapping.RemoteConfig
import app.session.CredentialsStore
import app.util2.orZero
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.account.membership.model.MembershipTierMapping
import com.norralix.android.homescreen.models.RewardsBanner
import com.norralix.android.homescreen.models.RewardsBanners
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import membership.MembershipManager

class MembershipBannerModuleViewModel : VisiblePositionModule<MembershipBannerModuleViewModel.UiState>() {
    data class UiState(val firstName: String = "", val bannerColour: String? = null, val textColour: String? = null, val tier: String? = null, val keys: Int = 0, val rewardsBanner: RewardsBanner? = null)

    /**
     * Holds the result of the last successful fetch only; while it is null, no banner can be
     * matched and rewardsBanner stays null.
     */
    private var rewardsBanners: RewardsBanners? = null
    private var membershipState: MembershipManager.MembershipState? = null
    override val state = MutableStateFlow<HomescreenModuleViewModel.UiState<UiState>>(HomescreenModuleViewModel.UiState.Visible(UiState()))

    override fun performRefresh(module: HomescreenModuleDefinition) {
        viewModelScope.launch {
            val requestBuilder = ModularHomescreenRequest.init(RewardsBanners::class.java)
            // A null reload time becomes 0 for the manual cache setting.
            val builder = requestBuilder.manualUrl(module.data).manualCache(module.reloadTimeMillis.orZero())
            val request = builder.homescreenModule(module)
            val networkResponse = request.sync()
            // Only a success replaces the stored banners, so a failed fetch keeps the earlier
            // ones.
            if (networkResponse is SyncResponse.Success) {
                rewardsBanners = networkResponse.response
            }
            // Runs after a failure too, so the state is still rebuilt from the current membership
            // and stored banners.
            updateState()
        }
    }

    suspend fun updateMembershipState(membershipState: MembershipManager.MembershipState) {
        this.membershipState = membershipState
        updateState()
    }

    suspend fun updateState() {
        // Without a membership state there is nothing to show, so the method returns without
        // emitting.
        val membershipState = membershipState ?: return
        val tier = membershipState.response?.currentTier?.tier?.name
        // The tier mapping is null when there is no tier or when the tier name has no entry in the
        // map.
        val tierMapping = tier?.let { RemoteConfig.instance.delegate.map("UnlockedTierMapping", emptyMap(), emptyMap(), String::class.java, MembershipTierMapping::class.java).get(tier) }
        val firstName = CredentialsStore.loadFirstName()
        // Picks the first banner whose tiers list holds the tier, ignoring case, so tier "Gold"
        // matches an entry "GOLD". A banner with a null tiers list never matches.
        val rewardsBanner = tier?.let { rewardsBanners?.banners?.firstOrNull { it.tiers?.any { it.equals(tier, ignoreCase = true) } == true } }
        // Looks up the tier mapping's id in the colour map and falls back to the mapping's own
        // default colour if that lookup gives null.
        val bannerColour = RemoteConfig.instance.delegate.map("MembershipHeaderBackgroundColourMap", emptyMap(), emptyMap(), String::class.java, String::class.java).get(tierMapping?.id) ?: tierMapping?.defaultBackgroundColour
        val textColour = RemoteConfig.instance.delegate.map("MembershipHeaderTextColourMap", emptyMap(), emptyMap(), String::class.java, String::class.java).get(tierMapping?.id) ?: tierMapping?.defaultTextColour
        // A missing response or key count gives 0 keys.
        val keys = membershipState.response?.totalKeys.orZero()
        val uiState = UiState(firstName = firstName, bannerColour = bannerColour, textColour = textColour, tier = tier, keys = keys, rewardsBanner = rewardsBanner)
        state.emit(HomescreenModuleViewModel.UiState.Visible(uiState))
    }
}
