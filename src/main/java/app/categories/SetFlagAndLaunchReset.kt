/*
 * Sets the flag true at once, then launches a coroutine in scope that clears it four seconds
 * later. Every call starts its own timer, so an earlier timer can clear a flag that was set again.
 */
package app.categories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class SetFlagAndLaunchReset(
    private val flag: MutableState<Boolean>,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        flag.value = true
        scope.launch { ResetFlagAfterDelay(flag) }
    }
}
