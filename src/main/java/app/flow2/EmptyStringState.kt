/*
 * Each call returns a new MutableStateFlow that holds an empty string.
 */
package app.flow2

import kotlinx.coroutines.flow.MutableStateFlow

object EmptyStringState : Function0<MutableStateFlow<String>> {
    override fun invoke(): MutableStateFlow<String> {
        return MutableStateFlow("")
    }
}
