/*
 * Tap handler that ignores the tap position and force-clears focus, hiding the keyboard's target
 * field.
 */
package app.basket7

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class OutsideTouchHandler(
    private val focusManager: FocusManager,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus(force = true)
    }
}
