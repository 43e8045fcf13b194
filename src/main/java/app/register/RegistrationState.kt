/*
 * Holds one immutable snapshot of the registration form, its messages and its flags. Changes are
 * made by copying with new values.
 */
package app.register

/**
 * With the defaults, the form is empty, nothing is checked, resend is disabled and no verification
 * is running.
 */
data class RegistrationState(
    val name: String = "",
    val nameError: String = "",
    val email: String = "",
    val emailError: String = "",
    val newsletterConsentEmail: Boolean = false,
    val newsletterConsentSms: Boolean = false,
    val termsOfServiceChecked: Boolean = false,
    val smsCode: String = "",
    val smsCodeError: String = "",
    val continueOnSmsCodeEnabled: Boolean = false,
    val resendCodeWaitingTime: Int = 10,
    val resendCodeEnabled: Boolean = false,
    val verificationInProgress: Boolean = false,
    val showAccountCreatedDialog: Boolean = false,
    val signUpError: String = "",
)
