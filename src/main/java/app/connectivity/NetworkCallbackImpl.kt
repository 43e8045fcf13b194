package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import app.network2.ConnectionState

/**
 * Reports per-network events; losing one network sends Disconnected even if another still provides
 * internet.
 */
class NetworkCallbackImpl(
    private val onChange: (ConnectionState) -> Unit
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        onChange(ConnectionState.Connected)
    }

    override fun onLost(network: Network) {
        onChange(ConnectionState.Disconnected)
    }

    override fun onUnavailable() {
        onChange(ConnectionState.Disconnected)
    }
}
