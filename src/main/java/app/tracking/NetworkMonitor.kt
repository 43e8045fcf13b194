/*
 * Tracks whether the device is connected and lets threads block until it is. The initial state
 * comes from the active network at construction; setConnected updates the flag under the lock and
 * wakes every thread waiting on condition, each of which then re-checks connected.
 */
package app.tracking

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.logging.BaseLogger
import androidx.core.content.ContextCompat
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NetworkMonitor(
    context: Context,
    val loggingService: BaseLogger
) {

    var connected = false
        private set

    /* Worker threads wait on the condition until the receiver reports a connection */

    val lock = ReentrantLock()
    val condition = lock.newCondition()

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        ContextCompat.registerReceiver(
            context,
            ConnectivityReceiver(this),
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            Context.RECEIVER_EXPORTED
        )

        // A null active network counts as disconnected.
        setConnected(connectivityManager.activeNetworkInfo?.isConnected == true)
    }


    fun setConnected(value: Boolean) {
        lock.withLock {
            connected = value
            condition.signalAll()
        }
    }
}
