/*
 * Holds the suspended state of an emit call on StoryIdFilterCollector2 and, when resumed, calls
 * that emit again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.clips.pager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowEmitContinuation3(
    val owner: StoryIdFilterCollector2,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit of label is set to flag this call as a resumption.
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
