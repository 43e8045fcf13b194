/*
 * A suspending invoke that reads the string state at call time and passes it to the callback.
 */
package app.checkout3

import androidx.compose.runtime.MutableState

class PassValueSuspend(
    private val state: MutableState<String>,
    private val callback: (String) -> Unit,
) {
    suspend operator fun invoke() {
        val value = state.value
        callback(value)
    }

}
