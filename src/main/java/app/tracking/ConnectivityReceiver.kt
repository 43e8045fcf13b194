package app.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/** Passes each connectivity change to [monitor]: connected when an active network is up. */
class ConnectivityReceiver(private val monitor: NetworkMonitor) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        monitor.setConnected(connectivityManager.activeNetworkInfo?.isConnected == true)
    }
}
