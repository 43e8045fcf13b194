/*
 * Copies a source channel into the writer's channel in chunks, using a buffer borrowed from
 * ByteArrayPool and recycled afterwards. Each chunk is reported to the progress listener as (bytes
 * copied so far, total). When the copy ends, the destination is closed with the source's close
 * cause, so a failure upstream is passed downstream.
 */
package app.io.copy

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.close
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully

class StreamCopyLambda(
    private val limit: Long?,
    private val sourceChannel: ByteReadChannel,
    private val progressListener: suspend (Long, Long) -> Unit,
) : suspend (WriterScope) -> Unit {
    override suspend fun invoke(scope: WriterScope) {
        val buff = ByteArrayPool.borrow()
        try {
            // A null limit becomes -1, so the listener gets -1 as the total; the copy itself is
            // not capped.
            val limit = limit ?: -1L

            val rc = sourceChannel.copyTo(scope.channel, buff, limit)

            // Read after the loop, so it reflects how the source ended: null for a normal close,
            // otherwise its error.
            val cause = sourceChannel.closedCause
            scope.channel.close(cause)
            // an empty source that closed normally still reports progress once
            if (cause == null && rc == 0L) progressListener(rc, limit)
        } finally {
            ByteArrayPool.recycle(buff)
        }
    }

    private suspend fun ByteReadChannel.copyTo(
        dst: ByteWriteChannel,
        buffer: ByteArray,
        total: Long,
    ): Long {
        var copied = 0L
        // Stops when the source is closed for read or readAvailable returns a negative count.
        while (!isClosedForRead) {
            val rc = readAvailable(buffer, 0, buffer.size)
            if (rc < 0) break
            dst.writeFully(buffer, 0, rc)
            copied += rc
            progressListener(copied, total)
        }
        return copied
    }
}
