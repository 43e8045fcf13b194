/*
 * Wraps a suspending writer as a response body with no declared length or status. Each write reads
 * the once-resolved parking check. When the check exists and returns true, the writer runs on the
 * current coroutine through a stream over the channel; otherwise it runs on the IO dispatcher.
 */
package app.http.body

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.jvm.javaio.toOutputStream

import java.io.OutputStream
import java.lang.reflect.Method

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StreamContent(
    private val body: suspend (OutputStream) -> Unit,
    override val contentType: ContentType
) : OutgoingContent.WriteChannelContent() {

    override val contentLength: Long? = null

    override val status: HttpStatusCode? = null

    override suspend fun writeTo(channel: ByteWriteChannel) {
        val parkingMethod = ParkingMethodHolder.parkingMethod.value

        // Blocking writes may run in place only where parking is allowed
        if (parkingMethod != null && isParkingAllowed(parkingMethod)) {
            // use closes the stream once body returns or throws.
            channel.toOutputStream().use { output ->
                body(output)
            }
            return
        }

        withContext(Dispatchers.IO) {
            channel.toOutputStream().use { output ->
                body(output)
            }
        }
    }

    private fun isParkingAllowed(parkingMethod: Method): Boolean {
        return try {
            // Static call; a non-Boolean result or any thrown error counts as false.
            parkingMethod.invoke(null) as? Boolean ?: false
        } catch (_: Throwable) {
            false
        }
    }
}
