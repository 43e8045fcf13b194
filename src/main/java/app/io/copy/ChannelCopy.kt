package app.io.copy

import io.ktor.utils.io.a0_2
import io.ktor.utils.io.d_2
import io.ktor.utils.io.n_2
import kotlin.coroutines.CoroutineContext
import qx.s1_2

/**
 * Runs StreamCopyLambda on this channel; listener gets cumulative bytes and total.
 */
fun n_2.copyChannel(
    context: CoroutineContext,
    limit: Long?,
    listener: suspend (Long, Long) -> Unit,
): d_2 = a0_2.b(s1_2.c, context, true, StreamCopyLambda(limit, this, listener)).d
