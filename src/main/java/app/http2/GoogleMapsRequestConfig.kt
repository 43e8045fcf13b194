package app.http2

import io.ktor.client.plugins.DefaultRequest

/**
 * Shared request builder config for Google Maps API.
 */
public object GoogleMapsRequestConfig : Function1<DefaultRequest.DefaultRequestBuilder, Unit> {
    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        builder.host = "maps.googleapis.com"
        // Requests that name no host of their own go to this host over HTTPS.
        builder.url(HttpsUrlConfig)
    }
}
