package app.content

import app.http.body.JsonBodyMarker
import app.url.ContentTypes
import app.url.Headers
import app.url.StoryPageRef
import io.ktor.utils.io.a_2
import io.ktor.utils.io.n_2

/**
 * Only the body comes from the given channel; type, length, properties and headers are copied from
 * the original content.
 */
class ChannelContent(originalContent: JsonBodyMarker, channel: a_2) : JsonBodyMarker.Content() {

    override val readFrom: n_2 = channel
    override val contentType: ContentTypes? = originalContent.contentType
    override val contentLength: Long? = originalContent.contentLength
    override val properties: StoryPageRef? = originalContent.properties
    override val headers: Headers = originalContent.headers
}
