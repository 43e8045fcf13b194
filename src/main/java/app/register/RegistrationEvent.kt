/*
 * Lists the inputs the registration flow reacts to. Parameterless objects stand for plain actions
 * such as submit, back, retry, resend code, continue and dismiss.
 */
package app.register

sealed class RegistrationEvent {
    object RegistrationEventSubmit : RegistrationEvent()
    object RegistrationEventBack : RegistrationEvent()
    object RegistrationEventRetry : RegistrationEvent()
    object RegistrationEventResendCode : RegistrationEvent()
    object RegistrationEventContinue : RegistrationEvent()
    object RegistrationEventDismiss : RegistrationEvent()

    /**
     * Each data class carries the new value of one text field or checkbox, to be folded into
     * RegistrationState.
     */
    data class OnNameChanged(val text: String) : RegistrationEvent()
    data class OnEmailChanged(val text: String) : RegistrationEvent()
    data class OnNewsletterConsentEmailChange(val isChecked: Boolean) : RegistrationEvent()
    data class OnNewsletterConsentSmsChange(val isChecked: Boolean) : RegistrationEvent()
    data class OnTermsOfServiceChanged(val isChecked: Boolean) : RegistrationEvent()
    data class OnSmsCodeChanged(val text: String) : RegistrationEvent()
}
