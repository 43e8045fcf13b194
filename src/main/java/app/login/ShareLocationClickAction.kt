/*
 * Click callback that sends OnResendCodeClicked to onShareOption in LOGIN mode and
 * RegistrationEventRetry to onAddressOption in REGISTRATION mode; nothing else happens.
 */
package app.login

import auth.AuthorizationType
import app.auth.LoginEvent
import app.register.RegistrationEvent

class ShareLocationClickAction(
    private val mode: AuthorizationType,
    private val onShareOption: (LoginEvent) -> Unit,
    private val onAddressOption: (RegistrationEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            AuthorizationType.LOGIN -> onShareOption(LoginEvent.OnResendCodeClicked)
            AuthorizationType.REGISTRATION -> onAddressOption(RegistrationEvent.RegistrationEventRetry)
        }
    }
}
