/*
 * Loads a homescreen layout from a fixed URL and exposes it as a read-only state flow that starts
 * in the loading state. `refresh` launches a coroutine in `viewModelScope`, requests the layout
 * with the configured cache duration, and maps the result onto the state. A success becomes a
 * `LoadedState` holding an immutable module list, a background color and the section spacing. A
 * failure becomes `ErrorState` only when no layout has been loaded yet. The state types define
 * value equality, so `StateFlow`, which drops values equal to the current one, does not re-emit an
 * identical state.
 */
package app.homescreen

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.ModularHomescreenRequest
import com.cyrolor.framework.nnhomescreens.model.HomescreenLayout
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnhomescreens.model.SectionSpacing
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * `layoutUrl` and `cacheDuration` are fixed at construction and reused by every refresh; the
 * default `cacheDuration` of 0 is passed straight to the request's `cache` call.
 */
open class HomescreenViewModel(private val layoutUrl: String, private val cacheDuration: Long = 0L) : ViewModel() {

    /**
     * Only `refresh` writes this; no path ever sets it back to `LoadingState`, so loading is shown
     * just until the first response.
     */
    private val mutableState = MutableStateFlow<HomescreenState>(HomescreenState.LoadingState)

    val homescreenState = mutableState.asStateFlow()

    /**
     * A closed hierarchy, so a `when` over the state must handle loading, error and loaded.
     */
    sealed class HomescreenState {

        object LoadingState : HomescreenState() {
            /**
             * Equal only to the same object, so repeated error or loading updates are not emitted
             * twice.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LoadingState) return false
                return true
            }

            override fun hashCode(): Int {
                return -1208233307
            }

            override fun toString(): String {
                return "Loading"
            }
        }

        object ErrorState : HomescreenState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ErrorState) return false
                return true
            }

            override fun hashCode(): Int {
                return -1066854059
            }

            override fun toString(): String {
                return "ErrorLoadingLayout"
            }
        }

        class LoadedState(val modules: ImmutableList<HomescreenModuleDefinition>, val backgroundColor: Color, val sectionSpacing: SectionSpacing) :
            HomescreenState() {
            /**
             * Compares all three fields, so a refresh that returns the same layout produces an
             * equal state and collectors are not notified again.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LoadedState) return false

                if (modules != other.modules) return false
                if (backgroundColor != other.backgroundColor) return false
                if (sectionSpacing != other.sectionSpacing) return false

                return true
            }

            override fun hashCode(): Int {
                // Combines the field hashes with the usual multiplier of 31, so states that are
                // equal also hash equally.
                var result = modules.hashCode()
                result = 31 * result + backgroundColor.hashCode()
                result = 31 * result + sectionSpacing.hashCode()
                return result
            }

            override fun toString(): String {
                return "Loaded(modules=$modules, backgroundColor=$backgroundColor, sectionSpacing=$sectionSpacing)"
            }
        }
    }

    /**
     * Each call starts an independent coroutine; if calls overlap, whichever response arrives last
     * decides the final state.
     */
    fun refresh() {
        viewModelScope.launch {
            val response = ModularHomescreenRequest.init(HomescreenLayout::class.java).url(layoutUrl).cache(cacheDuration).sync()
            when (response) {
                is SyncResponse.Failure -> {
                    // `update` sees the current value, so a failure after a successful load keeps
                    // the old layout.
                    mutableState.update {
                        // Keep an already loaded layout instead of switching to the error state
                        if (it is HomescreenState.LoadedState) it else HomescreenState.ErrorState
                    }
                }
                is SyncResponse.Success -> {
                    val data = response.response
                    // A success always replaces the current state, including an earlier
                    // `LoadedState`.
                    mutableState.update {
                        HomescreenState.LoadedState(
                            data.modules.toImmutableList(),
                            Color(data.backgroundColour),
                            data.sectionSpacing,
                        )
                    }
                }
            }
        }
    }
}
