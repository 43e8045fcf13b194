package app.io.copy

import io.ktor.utils.io.g0_2
import io.ktor.utils.io.n_2
import io.ktor.utils.io.r_2
import mw.a_2

class StreamCopyLambda(
    private val limit: Long?,
    private val sourceChannel: n_2,
    private val progressListener: suspend (Long, Long) -> Unit,
) : suspend (g0_2) -> Unit {
    override suspend fun invoke(scope: g0_2) {
        // This buffer is handed back in finally, even when copying fails or is cancelled.
        val buff = a_2.a.c0()
        try {
            // A null limit reaches the listener as total -1.
            val limit = limit ?: -1L

            val rc = sourceChannel.copyTo(scope.F(), buff, limit)

            // The source's close cause is passed on to the destination.
            val cause = sourceChannel.a()
            scope.F().c(cause)
            // an empty source that closed normally still reports progress once
            if (cause == null && rc == 0L) progressListener(rc, limit)
        } finally {
            a_2.a.w0(buff)
        }
    }

    private suspend fun n_2.copyTo(
        dst: r_2,
        buffer: ByteArray,
        total: Long,
    ): Long {
        var copied = 0L
        while (!o()) {
            val rc = i(buffer, 0, buffer.size)
            dst.n(buffer, 0, rc)
            // Progress is cumulative: chunks of 4, 4 and 2 bytes report 4, 8, then 10.
            copied += rc
            progressListener(copied, total)
        }
        return copied
    }
}
