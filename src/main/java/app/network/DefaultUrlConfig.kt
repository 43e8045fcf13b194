package app.network

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol

object DefaultUrlConfig : (URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder) {
        // Sets the HTTPS protocol on the URL builder on every request.
        url.protocol = URLProtocol.HTTPS
    }
}
