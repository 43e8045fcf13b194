/*
 * Sends one analytics event as JSON in a POST to /api/events through the authorized client.
 * Failure never reaches the caller: any exception from the request or from reading the response is
 * logged as non-fatal and dropped.
 */
package app.torrara

import com.valtalia.domain.base.NoValueDto
import com.valtalia.model_datasource.analytics.TorraRaEventDto
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import logging.NonFatalLogger
import auth.AuthorizeClient

class TorraRaApi(
    private val authorizeClient: AuthorizeClient,
    private val nonFatalLogger: NonFatalLogger,
) {
    suspend fun sendTorraRaEvent(event: TorraRaEventDto) {
        try {
            val result = authorizeClient.client()
                .post("/api/events") {
                    contentType(ContentType.Application.Json)
                    setBody<TorraRaEventDto>(event)
                }
            // The response is read as NoValueDto so that a body that cannot be read throws here
            // and is caught below.
            result.body<NoValueDto>()
        } catch (exception: Exception) {
            nonFatalLogger
                .log(
                    e = Exception(
                        "TorraRaApi | sendTorraRaEvent(): with Exception: $exception"
                    )
                )
        }
    }
}
