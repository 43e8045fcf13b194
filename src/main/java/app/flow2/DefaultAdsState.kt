/*
 * Each call returns a new MutableStateFlow that starts with an empty map.
 */
package app.flow2

import kotlinx.coroutines.flow.MutableStateFlow

object DefaultAdsState : Function0<Any> {
    override fun invoke(): Any {
        return MutableStateFlow(emptyMap<Any, Any>())
    }
}
