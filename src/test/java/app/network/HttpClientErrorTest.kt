/*
 * Runs a local JDK HttpServer on a free loopback port that answers every request with a 500 and no
 * body, and records each request's Culture and Version headers. The server's address goes into the
 * "stubs.server" system property in startServer and is cleared in stopServer, so it does not
 * outlive the test. The test builds a client with HttpClientFactory, an ErrorQueue and a fixed
 * "pl" language. It sends the same failing request twice, then checks that the queue holds one
 * ApiException and what headers the server saw.
 */
package app.network

import app.errors.ErrorQueue
import app.exceptions.ApiException
import app.network2.LanguageProvider
import com.sun.net.httpserver.HttpServer
import io.ktor.client.request.get
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpClientErrorTest {
    private lateinit var server: HttpServer
    /**
     * A CopyOnWriteArrayList because the server's handler thread adds to the list while the test
     * thread reads it.
     */
    private val headers = CopyOnWriteArrayList<Pair<String?, String?>>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back from server.address below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            headers.add(exchange.requestHeaders.getFirst("Culture") to exchange.requestHeaders.getFirst("Version"))
            // A length of -1 tells HttpExchange that the response has no body.
            exchange.sendResponseHeaders(500, -1)
            exchange.close()
        }
        server.start()
        System.setProperty("stubs.server", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        System.clearProperty("stubs.server")
        server.stop(0)
    }

    @Test
    fun aServerErrorQueuesOneApiExceptionHoweverOftenItRepeats() {
        val queue = ErrorQueue()
        val language = object : LanguageProvider {
            override fun getLanguageCode() = "pl"
        }
        val client = HttpClientFactory.createHttpClient(queue, language, "2.1", "test-agent", "shop.example")

        runBlocking {
            // runCatching swallows what each failed call throws, so the second request is still
            // made.
            repeat(2) { runCatching { client.get("api/basket") } }
        }

        assertTrue(queue.getCurrentError()?.exception is ApiException)
        queue.dismissCurrent()
        // The second 500 found an ApiException already queued and added nothing.
        assertEquals(null, queue.getCurrentError())
        // Only the first request's headers are compared; its Version value contains the "2.1"
        // passed to the factory.
        assertEquals("pl" to "n:a:2.1", headers.first())
    }
}
