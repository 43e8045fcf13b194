/*
 * Lists the user actions in the guest-mode login flow. The class is sealed, so a when over these
 * events can cover every case exhaustively without an else branch.
 */
package app.guestmode

import auth.AuthorizationType
import phone.CountryPhoneCode

sealed class GuestModeEvent {
    data class OnAreaCodeChanged(val code: CountryPhoneCode) : GuestModeEvent()
    data class OnPhoneNumberChanged(val text: String) : GuestModeEvent()
    data class OnSmsCodeChanged(val text: String) : GuestModeEvent()
    object ConfirmClicked : GuestModeEvent()
    /**
     * The resend step and the post-verification step carry the AuthorizationType they apply to.
     * The object cases carry no data.
     */
    data class ResendCode(val smsVerificationType: AuthorizationType) : GuestModeEvent()
    data class NextAfterSMSCodeVerification(val smsVerificationType: AuthorizationType) : GuestModeEvent()
    object SubmitClicked : GuestModeEvent()
    object BackClicked : GuestModeEvent()
}
