/*
 * Returns a new read channel filled by a writer coroutine with autoFlush on, which copies this
 * channel through StreamCopyLambda and reports progress.
 */
package app.io.copy

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope

fun ByteReadChannel.copyChannel(
    context: CoroutineContext,
    limit: Long?,
    listener: suspend (Long, Long) -> Unit,
): ByteReadChannel = GlobalScope.writer(context, true, StreamCopyLambda(limit, this, listener)).channel
