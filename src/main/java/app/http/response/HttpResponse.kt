/*
 * Defines the accessors a response must supply on top of Ktor's HttpMessage headers and its
 * CoroutineScope context; subclasses provide the values.
 */
package app.http.response

import io.ktor.client.call.HttpClientCall
import io.ktor.http.HttpMessage
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CoroutineScope

public abstract class HttpResponse : HttpMessage, CoroutineScope {

    public abstract fun call(): HttpClientCall

    public abstract fun content(): ByteReadChannel

    public abstract fun requestTime(): GMTDate

    public abstract fun responseTime(): GMTDate

    public abstract fun status(): HttpStatusCode

    public abstract fun protocol(): HttpProtocolVersion

    /**
     * The text reads the URL from call().request and the status, both through the subclass
     * getters.
     */
    public final override fun toString(): String =
        "HttpResponse[${call().request.url}, ${status()}]"

}
