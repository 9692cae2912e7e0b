package app.homescreen2

import androidx.lifecycle.ViewModel
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import kotlinx.coroutines.flow.StateFlow

abstract class HomescreenModuleViewModel<State> : ViewModel() {

    // State
    sealed class UiState<out State> {
        class Hidden<State> : UiState<State>()
        data class Visible<DataState>(val state: DataState) : UiState<DataState>()
    }

    // State Flow
    abstract val state: StateFlow<UiState<State>>

    // Last refreshed module and time, used to skip refreshes that aren't needed
    var module: HomescreenModuleDefinition? = null
    var lastRefreshed = 0L

    open fun refresh(module: HomescreenModuleDefinition, force: Boolean = false): Boolean {

        // Skips only when not forced, the module is unchanged and shouldRefresh returns exactly
        // false.
        if (!force && module == this.module && module.shouldRefresh(lastRefreshed) == false) return false

        this.performRefresh(module)
        // Module and time are recorded after performRefresh, so if it throws the next call
        // retries.
        this.module = module
        lastRefreshed = System.currentTimeMillis()

        return true
    }

    open fun performRefresh(module: HomescreenModuleDefinition) {
        // No-op by default; subclasses load the module's data here
    }
}
