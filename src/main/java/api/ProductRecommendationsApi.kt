/*
 * Posts a product id as a JSON recommendation body using the client obtained from AuthorizeClient.
 * Any Exception is reported to NonFatalLogger rather than rethrown, so a failed request does not
 * stop the caller.
 */
package api

import auth.AuthorizeClient
import com.valtalia.model_datasource.search.ProductRecommendationDto
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import logging.NonFatalLogger

class ProductRecommendationsApi(
    private val authorizeClient: AuthorizeClient,
    private val nonFatalLogger: NonFatalLogger
) {

    suspend fun sendProductRecommendation(productId: String) {
        val logMessage = "ProductRecommendationsApi | sendProductRecommendation() with Exception: "

        try {
            val client = authorizeClient.client()
            client.post("/api/productrecommendations") {
                contentType(ContentType.Application.Json)
                setBody(ProductRecommendationDto(productId))
            }
            return
        } catch (e: Exception) {
            // Puts the caught exception's text after the fixed prefix, so the log entry names
            // where the failure came from.
            nonFatalLogger.log(Exception(logMessage + e))
        }
    }
}
