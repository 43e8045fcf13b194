/*
 * Holds the immutable UI state of the login flow, covering phone and SMS inputs with their error
 * texts, area code choices, button enablement, dialog flags and bottom sheet content; updates
 * replace it through copy().
 */
package app.auth

import phone.CountryPhoneCode
import userdata.PhoneNumber

/**
 * The default areaCode is a placeholder of blank values that loadAreaCodes replaces when its list
 * has a "PL" entry.
 */
data class LoginState(
    val areaCode: CountryPhoneCode = CountryPhoneCode("", "", 0),
    val areaCodes: List<CountryPhoneCode> = listOf(),
    val phoneNumber: PhoneNumber? = null,
    val phoneNumberValue: String = "",
    val phoneNumberError: String = "",
    val smsCode: String = "",
    val smsCodeError: String = "",
    val continueOnSmsCodeEnabled: Boolean = false,
    val resendCodeWaitingTime: Int = 10,
    val resendCodeEnabled: Boolean = false,
    val verificationInProgress: Boolean = false,
    val showLoggedInDialog: Boolean = false,
    val isErrorDialogUserNotFoundShowing: Boolean = false,
    val isErrorDialogUserExistsShowing: Boolean = false,
    val isProcessing: Boolean = false,
    val bottomSheetContent: BottomSheetContent = BottomSheetContent.NONE,
)
