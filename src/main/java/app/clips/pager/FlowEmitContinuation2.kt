/*
 * Resumption frame for StoryIdFilterCollector.emit: it records the result and calls emit again
 * with a null value, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.clips.pager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation2(
    val flow: StoryIdFilterCollector,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(paramObject: Result<Any?>): Any? {
        this.result = paramObject
        // The sign bit marks the frame as resumed, so emit reuses this frame instead of creating a
        // new one.
        this.label = this.label or Integer.MIN_VALUE
        return flow.emit(null, this as Continuation<Unit>)
    }
}
