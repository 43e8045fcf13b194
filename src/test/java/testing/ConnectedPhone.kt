package testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * What a phone has and Robolectric leaves out, so the app's WorkManager syncs (inventory, stocks) run:
 * the app's process named after its package (WorkManager schedules work only in that process) and a
 * connected, validated network (the syncs' CONNECTED constraint).
 */
fun connectedPhone() {
    val app = RuntimeEnvironment.getApplication()
    app.applicationInfo.processName = app.packageName
    val manager = app.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
}
