/*
 * Sends OnNavigateToSmsScreen, carrying the navigation callback, only when given true. A false
 * argument does nothing.
 */
package app.login

import app.auth.LoginEvent
import app.base.BaseModel

class ToggleEventLambda(
              private val callback: (LoginEvent) -> Unit,
              private val onNavigate: (BaseModel) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            callback(LoginEvent.OnNavigateToSmsScreen(onNavigate))
        }
    }
}
