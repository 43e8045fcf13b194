/*
 * Keeps the set of live internet-capable networks under a lock and reports Connected or
 * Disconnected to onChange as networks come and go.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import app.network2.ConnectionState

/**
 * Reports per-network events; losing one network sends Disconnected only when no other network provides
 * internet.
 */
class NetworkCallbackImpl(
    private val onChange: (ConnectionState) -> Unit
) : ConnectivityManager.NetworkCallback() {
    private val networks = mutableSetOf<Network>()

    override fun onAvailable(network: Network) {
        synchronized(networks) { networks.add(network) }
        onChange(ConnectionState.Connected)
    }

    override fun onLost(network: Network) {
        // Removal and the emptiness check share one lock, so a concurrent onAvailable cannot land
        // between them.
        if (synchronized(networks) { networks.remove(network); networks.isNotEmpty() }) return
        onChange(ConnectionState.Disconnected)
    }

    override fun onUnavailable() {
        onChange(ConnectionState.Disconnected)
    }
}
