/*
 * Holds an immutable snapshot of the guest-mode login screen. Because it is a data class, a
 * changed state is built with copy().
 */
package app.guestmode

import phone.CountryPhoneCode

data class GuestModeLoginState(
    val guestModeStep: LoginNavigation = LoginNavigation.Empty,
    val areaCode: CountryPhoneCode = CountryPhoneCode("", "", 0),
    val areaCodes: List<CountryPhoneCode> = emptyList(),
    val phoneNumber: String = "",
    val phoneNumberError: String = "",
    val smsCode: String = "",
    val smsCodeError: String = "",
    val continueOnSmsCodeEnabled: Boolean = false,
    val resendCodeWaitingTime: Int = 10,
    val resendCodeEnabled: Boolean = false,
    val verificationInProgress: Boolean = false,
    val showLoggedInDialog: Boolean = false,
)
