/*
 * Text-change callback that wraps each string in OnSmsCodeChanged, as a LoginEvent for LOGIN or a
 * RegistrationEvent for REGISTRATION, and passes it unchanged to the matching callback.
 */
package app.login

import auth.AuthorizationType
import app.auth.LoginEvent
import app.register.RegistrationEvent

class LocationTextInputAction(
    private val mode: AuthorizationType,
    private val onShareOption: (LoginEvent) -> Unit,
    private val onAddressOption: (RegistrationEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (mode) {
            AuthorizationType.LOGIN -> onShareOption(LoginEvent.OnSmsCodeChanged(text))
            AuthorizationType.REGISTRATION -> onAddressOption(RegistrationEvent.OnSmsCodeChanged(text))
        }
    }
}
