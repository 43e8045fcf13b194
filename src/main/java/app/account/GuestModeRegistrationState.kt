/*
 * Immutable snapshot of the guest sign-up screen: form text with per-field error strings, consent
 * and terms flags, SMS code entry, the resend countdown and dialog flags.
 */
package app.account

/**
 * An empty error string means there is no error to show.
 */
data class GuestModeRegistrationState(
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
    val showLoadingDialog: Boolean = false,
    val showAccountCreatedDialog: Boolean = false,
    val signUpError: String = ""
)
