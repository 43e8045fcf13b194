package app.network

import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.takeFrom

object DefaultUrlConfig : (URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder) {
        // Sets the HTTPS protocol on the URL builder on every request.
        url.protocol = URLProtocol.HTTPS
        // Runs and tests point the client at a replacement server with the system property
        // "stubs.server" (e.g. http://127.0.0.1:8080); unset, the fixed host stays.
        System.getProperty("stubs.server")?.let { url.takeFrom(it) }
    }
}
