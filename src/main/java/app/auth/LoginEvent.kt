/*
 * Lists the actions the login screen sends to its view model. Plain clicks and dismissals are
 * objects without data, while data classes carry typed text, a chosen area code, an authorization
 * type or a navigation callback.
 */
package app.auth

import auth.AuthorizationType
import app.base.BaseModel
import phone.CountryPhoneCode

sealed class LoginEvent {
    object OnBackClicked : LoginEvent()
    object OnCloseClicked : LoginEvent()
    object OnEditPhoneNumber : LoginEvent()
    object OnResendCodeClicked : LoginEvent()
    object OnErrorDialogDismissed : LoginEvent()
    object OnBottomSheetDismissed : LoginEvent()
    object OnLoginSuccessDismissed : LoginEvent()
    object OnContinueClicked : LoginEvent()
    object OnSendSmsClicked : LoginEvent()
    data class OnPhoneNumberChanged(val text: String) : LoginEvent()
    /**
     * This carries a function rather than data, so data-class equality compares the lambda
     * reference.
     */
    data class OnNavigateToSmsScreen(
        val navigationClicks: (BaseModel) -> Unit
    ) : LoginEvent()

    data class OnSmsCodeChanged(val text: String) : LoginEvent()
    data class OnAreaCodeChanged(val code: CountryPhoneCode) : LoginEvent()

    data class NextAfterPhoneNumber(val authorizationType: AuthorizationType) : LoginEvent()
}
