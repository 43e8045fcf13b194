package app.http.response

import io.ktor.http.charset
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.charsets.decode
import io.ktor.utils.io.core.ByteReadPacket
import java.nio.charset.Charset
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * Read the [HttpResponse] content as [String].
 * The charset parameter of the `Content-Type` header is used when present,
 * otherwise the given [charset] is used.
 */
public suspend fun HttpResponse.readText(charset: Charset): String {
    val responseCharset: Charset = contentType()?.charset() ?: charset
    val decoder = responseCharset.newDecoder()
    // The cast throws when the body is null or not a ByteReadPacket.
    val content = call().bodyNullable(typeInfo<ByteReadPacket>()) as ByteReadPacket
    // Int.MAX_VALUE lets the whole packet be decoded.
    return decoder.decode(content, Int.MAX_VALUE)
}

/**
 * Completes the job of this response's coroutine context.
 */
@PublishedApi
internal fun HttpResponse.requireJob() {
    // Throws if the context has no Job or it is not a CompletableJob.
    val executionContext: CompletableJob = coroutineContext[Job]!! as CompletableJob
    executionContext.complete()
}
