/*
 * Writes the current wall-clock time in milliseconds into a Compose long state.
 */
package app.promo2

import androidx.compose.runtime.MutableLongState

class TimestampUpdate(private val timeState: MutableLongState) : () -> Unit {
    override fun invoke() {
        timeState.longValue = System.currentTimeMillis()
    }
}
