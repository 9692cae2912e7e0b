/*
 * Turns ConnectivityManager callbacks into a cold flow of online state. Each collector registers a
 * callback for internet-capable networks, first gets whether the active network has internet, then
 * gets updates as networks appear or drop. The callback is unregistered when collection ends.
 * Conflation keeps only the latest value for slow collectors.
 */
package app.session

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.getSystemService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * A simple implementation of a [Flow] that listens to changes in the network state.
 */
class ConnectivityMonitor(private val context: Context, ioDispatcher: CoroutineDispatcher) {

    val isOnline: Flow<Boolean> get() = onlineFlow

    private val onlineFlow: Flow<Boolean> = callbackFlow {
        val connectivityManager = context.getSystemService<ConnectivityManager>()
        // Without the system service, the flow emits false once and completes.
        if (connectivityManager == null) {
            trySend(false)
            close()
            return@callbackFlow
        }
        val callback = OnlineCallback(this)
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // The callback is registered before the active network is read, so a change between the
        // two steps still arrives.
        connectivityManager.registerNetworkCallback(networkRequest, callback)

        val currentNetwork = connectivityManager.activeNetwork
        val isAlreadyOnline =
            currentNetwork != null
                    && (
                    connectivityManager.getNetworkCapabilities(currentNetwork)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        ?: false
                    )
        trySend(isAlreadyOnline) // Initial state check
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.flowOn(ioDispatcher).conflate()

    private class OnlineCallback(
        private val channel: ProducerScope<Boolean>
    ): ConnectivityManager.NetworkCallback() {
        // If Wi-Fi and cellular are both available and Wi-Fi is lost, one network is left, so true
        // is sent.
        private val networks = mutableSetOf<Network>() // Use Network objects for tracking

        override fun onAvailable(network: Network) {
            networks.add(network)
            channel.trySend(true)
        }

        override fun onLost(network: Network) {
            networks.remove(network)
            channel.trySend(networks.isNotEmpty()) // If no networks left, emit false
        }
    }
}
