/*
 * Turns connectivity callbacks into a cold Flow of ConnectionState. Each collection registers its
 * own NetworkCallbackImpl for internet-capable networks, emits an initial snapshot, and
 * unregisters the callback when the collector is cancelled. Consecutive repeats are dropped.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.network2.ConnectionState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class NetworkMonitorCollector(private val context: Context) {
    fun states(): Flow<ConnectionState> = callbackFlow {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val callback = NetworkCallbackImpl { newState ->
            trySend(newState)
        }

        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            callback
        )

        // The snapshot is sent after registration, so a callback event can be emitted before it;
        // distinctUntilChanged collapses repeats such as Connected then Connected.
        trySend(currentNetworkState(connectivityManager))

        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }.distinctUntilChanged()
}
