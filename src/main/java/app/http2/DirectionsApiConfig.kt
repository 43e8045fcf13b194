/*
 * Sets up an HTTP client so that requests default to HTTPS on the Maps host, bodies convert
 * through Gson, and every exchange is logged in full.
 */
package app.http2

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging

public object DirectionsApiConfig : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(config: HttpClientConfig<*>) {
        config.defaultRequest(GoogleMapsRequestConfig)
        config.install(ContentNegotiation, ContentNegotiationInstaller)
        config.install(Logging, app.http2.LoggingConfig)
    }
}
