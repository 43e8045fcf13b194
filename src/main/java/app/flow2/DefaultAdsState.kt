package app.flow2

import cx.v_2
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Typed as Any; callers must cast the returned MutableStateFlow themselves.
 */
object DefaultAdsState : Function0<Any> {
    override fun invoke(): Any {
        return MutableStateFlow(v_2.e())
    }
}
