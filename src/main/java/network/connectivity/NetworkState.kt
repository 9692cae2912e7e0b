package network.connectivity

/**
 * Data class representing the state of the network.
 *
 * @property isConnected Whether the network is connected.
 * @property networkType The type of the network.
 */
data class NetworkState(
    val isConnected: Boolean,
    val networkType: NetworkType
)
