package app.codec

import app.authenticator.ClientAuthenticator
import app.capture.Base64Codec
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header

/**
 * Signs a request with its method, path and the time it was made: the three joined by spaces,
 * Base64-encoded, in the [SIGNATURE_HEADER]; the time also goes in the [TIMESTAMP_HEADER].
 */
class HttpServiceWrapper(private val codec: Base64Codec) : ClientAuthenticator {

    override fun authenticate(builder: HttpRequestBuilder, httpMethod: ClientAuthenticator.Method, url: String) {
        val timestamp = System.currentTimeMillis().toString()
        // Base64.DEFAULT breaks its output into lines; a header value is one line.
        val signature = codec.encode("${httpMethod.name} /${url.removePrefix("/")} $timestamp")
            .filterNot { it.isWhitespace() }
        builder.header(TIMESTAMP_HEADER, timestamp)
        builder.header(SIGNATURE_HEADER, signature)
    }

    companion object {
        const val TIMESTAMP_HEADER = "X-Timestamp"
        const val SIGNATURE_HEADER = "X-Signature"
    }
}
