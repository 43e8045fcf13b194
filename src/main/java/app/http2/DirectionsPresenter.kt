/*
 * Loads the area list through an authorized client and turns a missing list or any failure into an
 * empty list.
 */
package app.http2

import auth.AuthorizeClient
import logging.NonFatalLogger
import com.valtalia.location_datasource.models.SyneTorAreaDto
import com.valtalia.location_datasource.models.SyneTorAreaRequestDto
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlin.coroutines.cancellation.CancellationException

public class DirectionsPresenter(
    private val authorizeClient: AuthorizeClient,
    private val nonFatalLogger: NonFatalLogger,
) {
    public suspend fun fetchSyneTorAreas(): List<SyneTorAreaDto> {
        try {
            val response = this.authorizeClient.client().get("/api/ixsavia/operations")
            val body = response.body<SyneTorAreaRequestDto>()
            // A null value in the response body gives an empty list.
            return body.value ?: emptyList()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            this.nonFatalLogger.log(Exception("LocationApi | getSyneTorOperationsArea() with Exception: $e"))
            return emptyList()
        }
    }
}
