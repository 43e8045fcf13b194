/*
 * Runs one ApiKeyInterceptor through a reflective Interceptor.Chain proxy and reads the key query
 * parameter on the forwarded request. It does this once before and once after a key is saved in
 * PreferencesStore, so the stored key is read anew for each request.
 */
package net.quameren

import app.logging.BaseLogger
import app.prefs.PreferencesStore
import java.lang.reflect.Proxy
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stories host's requests carry the API key stored for the SDK. */
@RunWith(RobolectricTestRunner::class)
class ApiKeyInterceptorTest {
    @Test
    fun aKeySavedAfterTheFirstRequestIsSentWithTheNextOnes() {
        val prefs = PreferencesStore(RuntimeEnvironment.getApplication(), Json)
        val interceptor = ApiKeyInterceptor(prefs, object : BaseLogger() {})
        fun sentKey(): String? {
            var sent: Request? = null
            val request = Request.Builder().url("https://api.fablecast.example/api/app/settings").build()
            // The proxy answers request() with the fixed request and records what proceed()
            // receives into sent. It then returns a bare 200 response, and any other chain method
            // yields null.
            val chain = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Interceptor.Chain::class.java)) { _, m, a ->
                when (m.name) {
                    "request" -> request
                    "proceed" -> Response.Builder().request((a[0] as Request).also { sent = it }).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").build()
                    else -> null
                }
            } as Interceptor.Chain
            interceptor.intercept(chain)
            // Only proceed sets sent, so the !! fails the test if the interceptor never forwarded
            // the request.
            return sent!!.url.queryParameter("x-storyteller-api-key")
        }
        assertEquals(null, sentKey()) // a request before the SDK is initialised
        prefs.saveApiKey("key-1")
        assertEquals("key-1", sentKey())
    }
}
