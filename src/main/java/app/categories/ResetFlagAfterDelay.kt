/*
 * Clears the flag after 4,000 ms; if the coroutine is cancelled first, the flag stays true.
 */
package app.categories

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

internal suspend fun ResetFlagAfterDelay(
    flag: MutableState<Boolean>,
) {
    delay(4_000L)
    flag.value = false
}
