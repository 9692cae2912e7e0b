package storelist

import androidx.lifecycle.ViewModel
import com.norralix.android.SFRequest
import com.norralix.android.stores.models.Stores
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import settings.NNSettingsInt
import settings.NNSettingsUrl
import state.StoresUiState
import java.util.concurrent.TimeUnit

/** Loads the stores (setting "StoresURL", cached for "StoresCacheTime" seconds) for the store list. */
class StoresViewModel : ViewModel() {

    private val _storesUIState = MutableStateFlow(StoresUiState())
    val storesUIState: StateFlow<StoresUiState> = _storesUIState.asStateFlow()

    /**
     * Loads the stores into [storesUIState]. [onAction] receives the actions the load asks for;
     * a failed load keeps the stores shown so far and asks for none.
     */
    fun fetchStores(onAction: (String) -> Unit) {
        SFRequest.init(Stores::class.java)
            .url(NNSettingsUrl("StoresURL"))
            .cache(TimeUnit.SECONDS.toMillis(NNSettingsInt("StoresCacheTime").toLong()))
            .listener { stores -> _storesUIState.value = StoresUiState(stores.toList()) }
            .go()
    }
}
