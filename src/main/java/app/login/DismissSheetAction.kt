/*
 * Keyboard action that clears focus through the given FocusManager without forcing it, and it
 * ignores the action scope.
 */
package app.login

import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.text.KeyboardActionScope

class DismissSheetAction(
    private val sheetState: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        sheetState.clearFocus(false)
    }
}
