package state

import com.norralix.android.stores.models.Store

/** What the store list shows: the stores, in the order the backend gives them. */
data class StoresUiState(
    val stores: List<Store> = emptyList()
)
