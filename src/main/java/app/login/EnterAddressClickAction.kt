/*
 * Click callback that routes by AuthorizationType: LOGIN sends OnErrorDialogDismissed to
 * onShareOption, and REGISTRATION sends RegistrationEventDismiss to onAddressOption, so just one
 * callback fires per invoke.
 */
package app.login

import auth.AuthorizationType
import app.auth.LoginEvent
import app.register.RegistrationEvent

class EnterAddressClickAction(
    private val mode: AuthorizationType,
    private val onShareOption: (LoginEvent) -> Unit,
    private val onAddressOption: (RegistrationEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            AuthorizationType.LOGIN -> onShareOption(LoginEvent.OnErrorDialogDismissed)
            AuthorizationType.REGISTRATION -> onAddressOption(RegistrationEvent.RegistrationEventDismiss)
        }
    }
}
