package app.network

import app.errorqueue.ErrorQueueRepository
import app.exceptions.ApiException
import java.net.SocketException
import java.net.URI
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import mv.d1_2
import rv.b_2

class NetworkErrorHandler(
    private val errorQueue: ErrorQueueRepository,
    private val paths: List<String>
) : suspend (Throwable, b_2) -> Unit {
    /**
     * Any d1_2 failure queues an ApiException unless the newest queued error is already one, so
     * repeated failures add a single entry.
     */
    override suspend fun invoke(cause: Throwable, pipeline: b_2) {
        if (cause is d1_2) {
            val latestError = errorQueue.latest()
            if (latestError?.exception !is ApiException) errorQueue.add(ApiException())
        }
        // Connection, DNS and TLS failures queue an UnknownHostException only when the request
        // path matches none of the listed paths.
        if (cause is SocketException || cause is UnknownHostException || cause is SSLException) {
            // Paths are compared with all digits removed, so ids inside the request path are ignored
            val hasError = paths.any {
                // Both sides drop every digit before comparing, so "/api/orders/42" becomes
                // "/api/orders/" and matches that entry.
                it.filter { char -> !char.isDigit() } == URI(pipeline.url.i).path.filter { char ->
                    !char.isDigit()
                }
            }
            if (hasError.not()) errorQueue.add(UnknownHostException())
        }
    }
}
