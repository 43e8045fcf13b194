/*
 * Keyboard action handler that moves focus one step downward through the FocusManager and ignores
 * the action scope receiver.
 */
package app.login

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.text.KeyboardActionScope

class TriggerRequestLambda(
    private val controller: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        controller.moveFocus(FocusDirection.Down)
    }
}
