/*
 * Checks that HttpServiceWrapper.authenticate signs a request by writing a timestamp header and a
 * signature header. Decoding the signature with the same Base64Codec must give the method, the
 * path with a leading slash and the timestamp, separated by spaces.
 */
package app.codec

import app.authenticator.ClientAuthenticator
import app.capture.Base64Codec
import io.ktor.client.request.HttpRequestBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpServiceWrapperTest {

    @Test
    fun signsTheMethodPathAndTimeOfTheRequest() {
        val codec = Base64Codec()
        val builder = HttpRequestBuilder()

        // The path is passed without its leading slash; the expected decoded text shows the slash
        // added.
        HttpServiceWrapper(codec).authenticate(builder, ClientAuthenticator.Method.POST, "api/users/anonymous")

        // Both headers must be present, and !! fails the test otherwise.
        val timestamp = builder.headers[HttpServiceWrapper.TIMESTAMP_HEADER]!!
        val signature = builder.headers[HttpServiceWrapper.SIGNATURE_HEADER]!!
        assertEquals("POST /api/users/anonymous $timestamp", codec.decode(signature))
        // A header value is one line, although Base64.DEFAULT ends its output with a line break.
        assertFalse(signature.any { it.isWhitespace() })
    }
}
