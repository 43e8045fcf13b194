/*
 * Keeps the state of a suspended getSupportedPhoneCodes2 call between suspensions. On resumption
 * it stores the result, flags the label and re-enters that call.
 */
package app.stories.async

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class StoryContinuation(
    @JvmField val source: UserApiImpl,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    @JvmField
    var savedSource: UserApiImpl? = null

    @JvmField
    var result: Any? = null

    /** State of the suspended call; the sign bit marks a resumption. */
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Passes itself back in, so the call continues from the saved label and result.
        return source.getSupportedPhoneCodes2(this)
    }
}
