package network.connectivity

import kotlinx.coroutines.flow.SharedFlow

/**
 * Offers both a stream of state changes and an on-demand snapshot of the current state.
 */
interface NetworkConnectivityChecker {
    /**
     * Flow that emits the network state whenever it changes.
     */
    val networkState: SharedFlow<NetworkState>

    /**
     * Get the current network state.
     *
     * @return NetworkState - The current network state.
     */
    fun currentNetworkState(): NetworkState
}
