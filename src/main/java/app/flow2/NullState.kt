/*
 * Each call returns a new MutableStateFlow whose only possible value is null.
 */
package app.flow2

import kotlinx.coroutines.flow.MutableStateFlow

object NullState : Function0<MutableStateFlow<Nothing?>> {
    override fun invoke(): MutableStateFlow<Nothing?> {
        return MutableStateFlow(null)
    }
}
