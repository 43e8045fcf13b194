/*
 * Serves an outgoing body from a substitute byte channel while carrying over the original
 * content's type, length, status and headers.
 */
package app.content

import io.ktor.http.content.OutgoingContent
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel

class ChannelContent(originalContent: OutgoingContent, private val channel: ByteReadChannel) : OutgoingContent.ReadChannelContent() {

    override fun readFrom(): ByteReadChannel = channel
    override val contentType: ContentType? = originalContent.contentType
    /**
     * The copied length must match what the channel yields when non-null.
     */
    override val contentLength: Long? = originalContent.contentLength
    override val status: HttpStatusCode? = originalContent.status
    override val headers: Headers = originalContent.headers
}
