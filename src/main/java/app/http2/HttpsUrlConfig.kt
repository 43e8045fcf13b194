/*
 * Sets the URL scheme to HTTPS on any URL builder it is applied to.
 */
package app.http2

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

/**
 * Shared URL configuration for HTTPS.
 */
public object HttpsUrlConfig : Function1<URLBuilder, Unit> {
    override fun invoke(builder: URLBuilder) {
        builder.protocol = URLProtocol.HTTPS
    }
}
