/*
 * Renders TopBar with the stage, focus manager and navigation callback it was built with, as a
 * plain composable lambda.
 */
package app.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import auth.AuthorizationType
import app.base.BaseModel

class LoginScreenLambda(
    private val stage: AuthorizationType,
    private val formState: FocusManager,
    private val onNavigate: (BaseModel) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopBar(stage, formState, onNavigate)
    }
}
