/*
 * Wraps a Ktor HttpResponseData as an HttpResponse. Status, protocol, timing, headers, body and
 * context are copied into fields once at construction, so each getter just returns a stored value.
 */
package app.http.response

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpResponseData
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

class DefaultHttpResponse(
    private  val call: HttpClientCall,
    responseData: HttpResponseData
) : HttpResponse() {

    /**
     * Taken from the call context; requireJob looks up and completes the Job in this context.
     */
    public override val coroutineContext: CoroutineContext = responseData.callContext
    private val status: HttpStatusCode = responseData.statusCode
    private val protocol: HttpProtocolVersion = responseData.version
    private val requestTime: GMTDate = responseData.requestTime
    private val responseTime: GMTDate = responseData.responseTime
    /**
     * A body that is not a ByteReadChannel, including null, becomes the empty channel, so
     * content() never returns null.
     */
    private val content: ByteReadChannel = responseData.body as? ByteReadChannel ?: ByteReadChannel.Empty
    public override val headers: Headers = responseData.headers

    public override fun call(): HttpClientCall = call
    public override fun content(): ByteReadChannel = content
    public override fun requestTime(): GMTDate = requestTime
    public override fun responseTime(): GMTDate = responseTime
    public override fun status(): HttpStatusCode = status
    public override fun protocol(): HttpProtocolVersion = protocol

}
