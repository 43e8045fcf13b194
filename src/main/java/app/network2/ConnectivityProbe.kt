package app.network2

import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConnectivityProbe {
    // Resolving the host throws when it cannot be reached
    suspend fun isGoogleReachable(): Boolean = withContext(Dispatchers.IO) {
        !InetAddress.getByName("google.com").equals("")
    }
}
