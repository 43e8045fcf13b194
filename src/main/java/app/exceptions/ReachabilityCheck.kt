package app.exceptions

import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext
import app.network2.ConnectivityProbe

object ReachabilityCheck {
    suspend fun check(): Exception {
        // A failed probe counts as unreachable
        val result = try {
            runBlocking(EmptyCoroutineContext) {
                ConnectivityProbe.isGoogleReachable()
            }
        } catch (e: Exception) {
            // Any exception from creating or running the probe is treated as unreachable.
            false
        }
        // The internet is reachable, so the server is at fault: ApiException; otherwise an
        // UnknownHostException is returned, never thrown.
        return if (result) ApiException() else UnknownHostException()
    }
}
