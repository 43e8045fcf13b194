/*
 * Keeps the suspension state of PollStateCollector.emit: a label and the result delivered when the
 * coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pager.flows

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes PollStateCollector.emit after a suspension
internal class PollEmitContinuation(
    val owner: PollStateCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the top bit lets emit tell a resume apart from a fresh call.
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
