/*
 * Asks the connectivity service again on every read, and gives false when the service or an active
 * network is missing.
 */
package linkscreen

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import com.torsano.ui.link.LinkActivity

/** Whether the device has a connection to load the link with. */
class LinkNetworkMonitor(private val activity: LinkActivity) {
    val isConnected: Boolean
        get() {
            val manager = ContextCompat.getSystemService(activity, ConnectivityManager::class.java) ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            // This checks only that the network declares internet access, not that any server
            // answered.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
}
