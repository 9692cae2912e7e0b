/*
 * Reports device connectivity two ways: as a shared flow of changes and as an on-demand snapshot,
 * each reduced to a connected flag and a transport type. The init block picks the source by SDK
 * level, using a NetworkCallback on newer versions and a connectivity broadcast receiver on older
 * ones. Both sources are built with callbackFlow, so they register when collection starts and
 * unregister when it is cancelled. shareIn lets all collectors share one registration.
 */
package network.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import logging.Logger

internal class NetworkConnectivityCheckerImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) : NetworkConnectivityChecker {

    /**
     * Null when the system service is not a ConnectivityManager, and every use is null-safe. In
     * that case the NetworkCallback flow never emits, and the snapshot reports disconnected with
     * type NONE.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    override val networkState: SharedFlow<NetworkState>

    init {
        // With default WhileSubscribed, registration happens when the first collector arrives and
        // ends as soon as the last one leaves. Replay is zero, so a late collector sees only
        // changes emitted after it joins.
        networkState = if (SdkVersion.versionSdk >= Build.VERSION_CODES.O) {
            registerNetworkCallbackFlow()
        } else {
            registerBroadcastReceiverFlow()
        }.shareIn(coroutineScope, SharingStarted.WhileSubscribed())
    }

    /**
     * Creates a Flow that emits network state changes using NetworkCallback (API level 26+).
     *
     * @return Flow<NetworkState> - A Flow emitting network state changes.
     */
    private fun registerNetworkCallbackFlow(): Flow<NetworkState> = callbackFlow {
        val networkCallback = NetworkCallbackListener(this)

        // Only networks with both the internet and validated capabilities match, so the callbacks
        // below concern those networks alone.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()

        try {
            connectivityManager?.registerNetworkCallback(request, networkCallback)
        } catch (e: RuntimeException) {
            Logger.devLog(
                "dtxCommunication",
                "registerNetworkCallbackFlow: failed to register network callback: ${e.message}"
            )
            // Closing the channel ends the flow for collectors without any value. Returning skips
            // awaitClose, since nothing was registered.
            close()
            return@callbackFlow
        }

        awaitClose { connectivityManager?.unregisterNetworkCallback(networkCallback) }
    }

    /**
     * Creates a Flow that emits network state changes using BroadcastReceiver (for Android versions below 26).
     *
     * @return Flow<NetworkState> - A Flow emitting network state changes.
     */
    @Suppress("DEPRECATION")
    private fun registerBroadcastReceiverFlow(): Flow<NetworkState> = callbackFlow {
        val receiver = ConnectivityReceiver(this)

        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver exists only between first collection and cancellation, because awaitClose
        // below removes it.
        context.registerReceiver(receiver, intentFilter)

        awaitClose { context.unregisterReceiver(receiver) }
    }

    /**
     * Get the current network state.
     *
     * @return NetworkState - The current state of the network.
     */
    override fun currentNetworkState(): NetworkState {
        return try {
            val network = connectivityManager?.activeNetwork
            val capabilities = connectivityManager?.getNetworkCapabilities(network)

            // A missing active network gives null capabilities and so (false, NONE), while a
            // validated Wi-Fi network gives (true, WIFI). Transports are checked in the order
            // Wi-Fi, cellular, Ethernet, so a network with both Wi-Fi and cellular counts as WIFI.
            val isConnected =
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    ?: false
            val networkType = capabilities?.let {
                when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                    else -> NetworkType.OTHER
                }
            } ?: NetworkType.NONE

            NetworkState(isConnected = isConnected, networkType = networkType)
        } catch (e: SecurityException) {
            // A permission failure is logged and reported as disconnected instead of being thrown
            // to the caller.
            Logger.devLog(
                "dtxCommunication",
                "currentNetworkState: security exception while accessing ConnectivityManager: ${e.message}"
            )
            NetworkState(isConnected = false, networkType = NetworkType.NONE)
        }
    }

    /**
     * Inner class for handling connectivity changes via BroadcastReceiver.
     */
    private inner class ConnectivityReceiver(
        private val channel: ProducerScope<NetworkState>
    ) : BroadcastReceiver() {
        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent) {
            val activeNetwork = connectivityManager?.activeNetworkInfo
            // Unlike the callback path, a network that is still connecting counts as connected
            // here, and no validation is required.
            val isConnected = activeNetwork?.isConnectedOrConnecting == true
            val networkType = activeNetwork?.let {
                when (it.type) {
                    ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                    ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
                    ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
                    else -> NetworkType.OTHER
                }
            } ?: NetworkType.NONE
            val state = NetworkState(isConnected = isConnected, networkType = networkType)
            // trySend does not suspend inside the broadcast callback. If the channel is closed or
            // its buffer is full, this state is not delivered.
            channel.trySend(state)
        }
    }

    /**
     * NetworkCallback for handling connectivity changes using NetworkCallback (API level 26+).
     */
    private class NetworkCallbackListener(private val channel: ProducerScope<NetworkState>) :
        ConnectivityManager.NetworkCallback() {
        /**
         * Networks that match the request and are not lost yet; the callbacks come one at a time.
         */
        private val networks = mutableSetOf<Network>()

        /**
         * Capability changes emit the new state; losing the last matching network emits a
         * disconnected state.
         */
        override fun onLost(network: Network) {
            // With two matching networks, losing one emits nothing because the other is still
            // tracked, and losing the second emits (false, NONE).
            networks.remove(network)
            if (networks.isEmpty()) {
                channel.trySend(NetworkState(isConnected = false, networkType = NetworkType.NONE))
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // Records the network so onLost can tell whether any matching network remains;
            // repeated changes for the same network add nothing.
            networks.add(network)
            val isConnected =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // Uses the same Wi-Fi, cellular, Ethernet priority as currentNetworkState.
            val networkType = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                else -> NetworkType.OTHER
            }
            val state = NetworkState(isConnected = isConnected, networkType = networkType)
            channel.trySend(state)
        }
    }
}
