/*
 * Builds a separate MutableStateFlow holding an empty map on every invocation.
 */
package app.flow2

import kotlinx.coroutines.flow.MutableStateFlow

object DefaultAdsStateAlt : Function0<Any> {
    override fun invoke(): Any {
        return MutableStateFlow(emptyMap<Any, Any>())
    }
}
