/*
 * Invoking it asks the focus manager to clear focus without forcing it, then passes
 * BaseModel.DefaultInstance to the navigation callback.
 */
package app.login

import androidx.compose.ui.focus.FocusManager
import app.base.BaseModel

class LoginDismissLambda(
    private val formState: FocusManager,
    private val onNavigate: (BaseModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        formState.clearFocus(force = false)
        val model = BaseModel.DefaultInstance
        onNavigate(model)
    }
}
