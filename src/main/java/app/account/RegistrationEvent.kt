/*
 * Closed set of user actions on the guest registration and SMS code screens, each handled by its
 * own branch of RegistrationViewModel.onEvent.
 */
package app.account

import auth.AuthorizationType
import userdata.PhoneNumber

sealed class RegistrationEvent {


    object BackClicked : RegistrationEvent()
    data class OnNameChanged(val text: String) : RegistrationEvent()
    data class OnEmailChanged(val text: String) : RegistrationEvent()
    data class OnNewsletterConsentEmailChange(val isChecked: Boolean) : RegistrationEvent()
    data class OnNewsletterConsentSmsChange(val isChecked: Boolean) : RegistrationEvent()
    data class OnTermsOfServiceChanged(val isChecked: Boolean) : RegistrationEvent()
    object OnSignUpClicked : RegistrationEvent()
    object DismissDialog : RegistrationEvent()
    /**
     * The phone number is passed on to registerAttempt together with the view model, rather than
     * read from stored registration data.
     */
    data class CreateAccountClicked(val phoneNumber: PhoneNumber) : RegistrationEvent()
    /**
     * Carries the raw field text; the view model ignores any text longer than four characters.
     */
    data class OnSmsCodeChanged(val text: String) : RegistrationEvent()
    data class NextAfterSMSCodeVerification(val smsVerificationType: AuthorizationType) :
        RegistrationEvent()

    data class ResendCode(val smsVerificationType: AuthorizationType) : RegistrationEvent()
}
