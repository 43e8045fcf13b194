package app.exceptions

import java.net.UnknownHostException
import kotlin.coroutines.EmptyCoroutineContext
import app.network2.ConnectivityProbe

object ReachabilityCheck {
    suspend fun check(): Any {
        // A failed probe counts as unreachable
        val result = try {
            val probe = ConnectivityProbe(2, null)
            qx.g_2.c(
                EmptyCoroutineContext,
                probe
            )
        } catch (e: Exception) {
            // Any exception from creating or running the probe is treated as unreachable.
            false
        }
        // Success yields an AdAnalytics instance, otherwise an UnknownHostException is returned,
        // never thrown.
        return if (result) AdAnalytics() else UnknownHostException()
    }
}
