package app.network

import app.errorqueue.ErrorQueueRepository
import app.exceptions.ApiException
import java.net.SocketException
import java.net.URI
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequest

class NetworkErrorHandler(
    private val errorQueue: ErrorQueueRepository,
    private val paths: List<String>
) : suspend (Throwable, HttpRequest) -> Unit {
    /**
     * Any ResponseException queues an ApiException unless the newest queued error is already one, so
     * repeated failures add a single entry.
     */
    override suspend fun invoke(cause: Throwable, pipeline: HttpRequest) {
        if (cause is ResponseException) {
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
                it.filter { char -> !char.isDigit() } == URI(pipeline.url.toString()).path.filter { char ->
                    !char.isDigit()
                }
            }
            if (hasError.not()) errorQueue.add(UnknownHostException())
        }
    }
}
