package app.categories

import qx.delay
import r0.MutableState

internal suspend fun ResetFlagAfterDelay(
    flag: MutableState<Boolean>,
) {
    // The flag stays true for four seconds before being cleared.
    delay(4_000L)
    flag.value = false
}
