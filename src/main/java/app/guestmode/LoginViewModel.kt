package app.guestmode

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errorqueue.ErrorQueueRepository
import app.exceptions.ErrorSetException
import app.session.AuthorizationProvider
import app.session.ClearAuthorizationUseCase
import app.session.ClearProfileUseCase
import app.session.LoginTokenInteractor
import app.session.ProfileProvider
import app.session.UpdateProfileUseCase
import app.usecase.SaveDealUseCase
import java.net.UnknownHostException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import userdata.LoginCredentials
import userdata.LoginUserData
import userdata.PhoneNumber

/**
 * The guest-mode sign-in shown inside the basket: phone number form, SMS code request and
 * confirmation. The same services as the login screen's view model, with the guest-mode state and
 * events; the work itself runs in the app.guestmode actions (CountryListLoader,
 * FetchWithErrorHandler, LoadWithLoadingFlag, SyncSessionLambda, SendVisitEvent).
 */
class LoginViewModel(
    val supportedPhoneCodesInteractor: ProfileProvider,
    val errorQueueRepository: ErrorQueueRepository,
    val saveUserLoginDataInteractor: ClearAuthorizationUseCase,
    val requestSmsCodeForLoginInteractor: ClearProfileUseCase,
    val resendSmsCodeInteractor: UpdateProfileUseCase,
    val confirmLoginPhoneCodeInteractor: LoginTokenInteractor,
    val getUserLoginDataInteractor: AuthorizationProvider,
    val sendTorraRaEventInteractor: SaveDealUseCase,
) : ViewModel() {

    val state: MutableState<GuestModeLoginState> = mutableStateOf(GuestModeLoginState())

    private val effectChannel = MutableSharedFlow<GuestModeEffect>()

    val effects: SharedFlow<GuestModeEffect> = effectChannel.asSharedFlow()

    init {
        viewModelScope.launch { CountryListLoader(this@LoginViewModel)() }
    }

    fun onEvent(event: GuestModeEvent) {
        when (event) {
            is GuestModeEvent.OnAreaCodeChanged ->
                state.value = state.value.copy(areaCode = event.code)
            is GuestModeEvent.OnPhoneNumberChanged ->
                state.value = state.value.copy(phoneNumber = event.text, phoneNumberError = "")
            is GuestModeEvent.OnSmsCodeChanged -> {
                // Codes have four digits; longer input is ignored.
                if (event.text.length > 4) return
                state.value = state.value.copy(
                    smsCode = event.text,
                    smsCodeError = "",
                    continueOnSmsCodeEnabled = event.text.length == 4,
                )
            }
            GuestModeEvent.ConfirmClicked ->
                viewModelScope.launch { FetchWithErrorHandler(this@LoginViewModel)() }
            is GuestModeEvent.ResendCode -> {
                viewModelScope.launch { SyncSessionLambda(this@LoginViewModel)() }
                startCountdown()
            }
            is GuestModeEvent.NextAfterSMSCodeVerification ->
                viewModelScope.launch { LoadWithLoadingFlag(this@LoginViewModel)() }
            GuestModeEvent.SubmitClicked -> UpdatePhonePrefix(this)()
            GuestModeEvent.BackClicked ->
                state.value = state.value.copy(guestModeStep = LoginNavigation.Empty, smsCode = "", smsCodeError = "")
        }
    }

    /** Saves the entered number as the login data and asks the server for an SMS code. */
    suspend fun saveAndRequestSms() {
        val prefix = state.value.areaCode.areaCode
        val number = state.value.phoneNumber
        if (number.isEmpty() || prefix.isEmpty()) {
            throw Exception("All fields have to be filled")
        }
        val phoneNumber = PhoneNumber(areaCode = prefix, phoneNumber = number)
        saveUserLoginDataInteractor.authorizationRepository.saveLoginUserData(LoginUserData(phoneNumber))
        requestSmsCodeForLoginInteractor.profileRepository.requestSmsCode(phoneNumber, false)
        effectChannel.emit(GuestModeEffect.READY_TO_LOGIN)
        startCountdown()
    }

    private var countdownJob: Job? = null

    /** The sheet's resend waits 10 one-second steps after each code sent, as the login screen's (app.auth.LoginViewModel). */
    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            for (left in 10 downTo 0) {
                state.value = state.value.copy(resendCodeWaitingTime = left, resendCodeEnabled = left == 0)
                if (left > 0) delay(1000L)
            }
        }
    }

    /**
     * Shows a failed SMS request under the phone field; network failures go to the error queue. A number the server
     * knows no user of (InvalidUser) goes on to the registration details (SubmitClicked), as the login screen's does.
     */
    fun handleError(e: Exception) {
        when (e) {
            is UnknownHostException -> errorQueueRepository.add(e)
            is ErrorSetException ->
                if (e.errors.firstOrNull()?.errorCode == "InvalidUser") onEvent(GuestModeEvent.SubmitClicked)
                else state.value = state.value.copy(phoneNumberError = e.errors.firstOrNull()?.message ?: "no message")
            else -> state.value = state.value.copy(phoneNumberError = e.message ?: "no message")
        }
    }

    /** Signs in with the typed SMS code for the number saved by saveAndRequestSms. */
    suspend fun confirmCode() {
        val typedCode = state.value.smsCode.toIntOrNull()
            ?: throw Exception("Typed code is not a number")
        val phoneNumber = getUserLoginDataInteractor.authorizationRepository.getLoginUserData()?.phone
            ?: throw Exception("No phone number provided")
        confirmLoginPhoneCodeInteractor.processLoginToken(phoneNumber, LoginCredentials(typedCode))
        state.value = state.value.copy(verificationInProgress = false, showLoggedInDialog = true)
        viewModelScope.launch { SendVisitEvent(this@LoginViewModel)() }
    }
}
