/*
 * Keyboard action handler that ignores its receiver and only calls clearFocus with force set to
 * false.
 */
package app.login

import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.text.KeyboardActionScope

class ResetNoCompleteLambda(
    private val controller: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        controller.clearFocus(false)
    }
}
