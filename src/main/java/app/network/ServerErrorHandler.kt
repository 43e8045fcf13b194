/*
 * Checks the status of each response and records 5xx server errors as a single ApiException in the
 * error queue.
 */
package app.network

import app.errorqueue.ErrorQueueRepository
import app.exceptions.ApiException
import io.ktor.client.statement.HttpResponse

class ServerErrorHandler(private val errorQueue: ErrorQueueRepository) :
    suspend (HttpResponse) -> Unit {

    override suspend fun invoke(response: HttpResponse) {
        response.status.value.let { statusCode ->
            if (statusCode < 300) return
            if (statusCode in 500..599) {
                val latestError = errorQueue.latest()
                // Queues only when the newest entry is not already an ApiException, so a 500
                // followed by a 503 leaves one entry. 3xx and 4xx responses add nothing here.
                if (latestError?.exception !is ApiException) errorQueue.add(ApiException())
            }
        }
    }
}
