/*
 * Drives a phone-number login screen. It holds one Compose state of LoginState, which every
 * handler replaces with a modified copy, and two shared flows for navigation and login-success
 * events. User actions enter through onTriggerEvent, which dispatches per event type. Submitting a
 * number runs startLogin, then performLogin, then a fresh resend countdown. A four-character SMS
 * code runs verifySmsCode, then confirmPhoneCode. Failures become field errors, dialog flags or
 * navigation, or are queued in errorQueueRepository for UnknownHostException. startCountdown only
 * starts while countdownJob is null, so each caller clears that field first.
 */
package app.auth

import auth.AuthorizationType
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.exceptions.ErrorSetException
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.usecase.SaveDealUseCase
import app.core.update
import app.payment3.InvalidPhoneException
import userdata.LoginUserData
import userdata.PhoneNumber
import userdata.LoginCredentials
import app.session.AuthorizationProvider
import app.session.ClearAuthorizationUseCase
import app.session.ClearProfileUseCase
import app.session.LoginTokenInteractor
import app.session.ProfileProvider
import app.session.UpdateProfileUseCase
import app.errorqueue.ErrorQueueRepository
import app.navigation.RegistrationNavigation
import marketing.AnalyticsEventType
import marketing.TorraRaEvent
import java.net.UnknownHostException

/**
 * Most dependencies are used through their repository property (profileRepository or
 * authorizationRepository), not as use cases; processLoginToken and save are the only direct
 * calls.
 */
class LoginViewModel(
    val getSupportedPhoneCodesInteractor: ProfileProvider,
    val errorQueueRepository: ErrorQueueRepository,
    val saveUserLoginDataInteractor: ClearAuthorizationUseCase,
    val requestSmsCodeForLoginInteractor: ClearProfileUseCase,
    val resendSmsCodeInteractor: UpdateProfileUseCase,
    val confirmLoginPhoneCodeInteractor: LoginTokenInteractor,
    val getUserLoginDataInteractor: AuthorizationProvider,
    val sendTorraRaEventInteractor: SaveDealUseCase,
    val eventLogger: AnalyticsTracker,
) : ViewModel() {

    private val _uiState = mutableStateOf(LoginState())
    val uiState = _uiState

    /**
     * Built with no replay, so an event emitted while nothing collects is lost; emit may suspend
     * until collectors have taken it.
     */
    private val _navigationEvents = MutableSharedFlow<RegistrationState>()
    val navigationEvents = _navigationEvents

    private val _loginSuccessEvents = MutableSharedFlow<LoginResult>()
    val loginSuccessEvents = _loginSuccessEvents

    /**
     * Seeded from the initial state and then mirrors every area-code change.
     */
    private val prefixFlow = MutableStateFlow(uiState.value.areaCode)
    /**
     * Holds the number without its prefix, the same value written to phoneNumberValue.
     */
    val phoneNumberFlow = MutableStateFlow(uiState.value.phoneNumberValue)

    private var loginJob: Job? = null

    /**
     * A non-null value means a timer exists, whether or not it has finished; startCountdown relies
     * on this.
     */
    private var countdownJob: Job? = null

    /**
     * Counts NextAfterPhoneNumber events; it is not reset anywhere.
     */
    var confirmAttempts = 0

    /**
     * Loading runs on the IO dispatcher; onTriggerEvent repeats it while areaCodes is still empty.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) { loadAreaCodes() }
    }

    private suspend fun loadAreaCodes() {
        val areaCodes = getSupportedPhoneCodesInteractor.profileRepository.getStoredItems()
        _uiState.value = _uiState.value.copy(areaCodes = areaCodes)
    }

    /**
     * Saves the login data before requesting the SMS code (second argument false; the bottom-sheet
     * path passes true). If either call throws, nothing is emitted or shown here, and the
     * exception reaches startLogin's handler. REGISTRATION raises the user-exists dialog, whose
     * close event retries as LOGIN.
     */
    suspend fun performLogin(
        phoneNumber: PhoneNumber,
        authorizationType: AuthorizationType
    ) {
        saveUserLoginDataInteractor.authorizationRepository.saveLoginUserData(LoginUserData(phoneNumber))
        requestSmsCodeForLoginInteractor.profileRepository.requestSmsCode(phoneNumber, false)
        when (authorizationType) {
            AuthorizationType.LOGIN -> {
                _navigationEvents.emit(RegistrationState.ReadyToLogin(phoneNumber))
            }

            AuthorizationType.REGISTRATION -> {
                _uiState.value = _uiState.value.copy(isErrorDialogUserExistsShowing = true)
            }
        }
    }

    /**
     * Throws on a non-numeric code such as "12a4". The phone number comes from state, or from the
     * saved login data if state has none. State changes only after processLoginToken returns, so
     * any earlier failure reaches verifySmsCode's handler with verificationInProgress still true.
     */
    suspend fun confirmPhoneCode() {
        val typedCode = uiState.value.smsCode.toIntOrNull()
            ?: throw Exception("Typed code is not a number")

        val phoneNumber = uiState.value.phoneNumber
            ?: getUserLoginDataInteractor.authorizationRepository.getLoginUserData()?.phone
            ?: throw Exception("No phone number provided")
        confirmLoginPhoneCodeInteractor.processLoginToken(phoneNumber, LoginCredentials(typedCode))

        _uiState.value = _uiState.value.copy(verificationInProgress = false, showLoggedInDialog = true)
        // Runs in its own coroutine so the success event below is emitted without waiting for the
        // analytics save.
        viewModelScope.launch {
            sendTorraRaEventInteractor.save(TorraRaEvent(AnalyticsEventType.VISIT, null, null))
        }
        _loginSuccessEvents.emit(LoginResult.LOGIN_SUCCESS)
    }

    /**
     * Only the first entry of an ErrorSetException is read. "InvalidUser" gets special handling
     * only when both authorizationType and phoneNumber are given. Callers that pass nulls (empty
     * fields, bottom-sheet resend) get the message shown as phoneNumberError instead.
     */
    fun handleError(
        exception: Exception,
        authorizationType: AuthorizationType?,
        phoneNumber: PhoneNumber?
    ) {
        val state = when (exception) {
            is ErrorSetException -> {
                val errorDetail = exception.errors.firstOrNull()?.message ?: "no message"
                val errorCode = exception.errors.firstOrNull()?.errorCode
                // For example, "InvalidUser" during LOGIN shows the user-not-found dialog, and
                // during REGISTRATION navigates to ContinueRegistration. Both paths return before
                // phoneNumberError is written.
                if (errorCode == "InvalidUser" && authorizationType != null && phoneNumber != null) {
                    when (authorizationType) {
                        AuthorizationType.LOGIN -> {
                            viewModelScope.launch {
                                _uiState.value = _uiState.value.copy(isErrorDialogUserNotFoundShowing = true)
                            }
                        }

                        AuthorizationType.REGISTRATION -> {
                            viewModelScope.launch {
                                _navigationEvents.emit(
                                    RegistrationState.ContinueRegistration(phoneNumber)
                                )
                            }
                        }
                    }
                    return
                }
                _uiState.value.copy(phoneNumberError = errorDetail)
            }

            is InvalidPhoneException -> {
                _uiState.value.copy(phoneNumberError = exception.message ?: "no message")
            }

            is UnknownHostException -> {
                // Network-host failures go to the shared queue and leave the screen state
                // untouched.
                errorQueueRepository.addError(exception)
                return
            }

            else -> _uiState.value.copy(phoneNumberError = exception.message ?: "no message")
        }
        _uiState.value = state
    }

    /**
     * Validation happens before any network call; an empty number or prefix only produces a
     * phoneNumberError message.
     */
    private fun startLogin(authorizationType: AuthorizationType) {
        viewModelScope.launch {
            val phoneNumberValue = uiState.value.phoneNumberValue
            val prefix = uiState.value.areaCode.areaCode
            if (phoneNumberValue.isEmpty() || prefix.isEmpty()) {
                handleError(Exception("All fields have to be filled"), null, null)
                return@launch
            }
            val phoneNumber = PhoneNumber(
                areaCode = prefix,
                phoneNumber = phoneNumberValue
            )
            runCatching {
                performLogin(phoneNumber, authorizationType)
                // The countdown is reset only after performLogin succeeds. Nulling the job lets
                // startCountdown's null check pass, so the timer restarts at 10.
                countdownJob?.cancel()
                countdownJob = null
                startCountdown()
            }.onFailure { exception ->
                handleError(
                    exception as Exception,
                    authorizationType,
                    phoneNumber
                )
            }
        }
    }

    /**
     * Marks verification in progress before calling confirmPhoneCode. Success clears the flag
     * inside confirmPhoneCode, and every failure branch clears it at the end.
     */
    private fun verifySmsCode() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(verificationInProgress = true)
            runCatching {
                confirmPhoneCode()
            }.onFailure { error ->
                val state = _uiState.value
                val messageToDisplay = when (error) {
                    is ErrorSetException -> {
                        state.copy(smsCodeError = error.errors.firstOrNull()?.message ?: "no message")
                    }

                    is InvalidPhoneException -> {
                        state.copy(smsCodeError = error.message ?: "no message")
                    }

                    is UnknownHostException -> {
                        // Here the error is queued, but the SMS code error already shown is left
                        // as it was.
                        errorQueueRepository.addError(error)
                        state.copy(verificationInProgress = false)
                    }

                    else -> state.copy(smsCodeError = error.message ?: "no message")
                }
                _uiState.value = messageToDisplay.copy(verificationInProgress = false)
            }
        }
    }

    fun onTriggerEvent(event: LoginEvent) {
        // Any event retries loading area codes while the list is empty, so an empty first load is
        // repeated on the next user action.
        if (uiState.value.areaCodes.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) { loadAreaCodes() }
        }
        when (event) {
            is LoginEvent.OnErrorDialogDismissed -> {
                _uiState.value = _uiState.value.copy(smsCode = "")
            }

            is LoginEvent.OnAreaCodeChanged -> {
                _uiState.value = _uiState.value.copy(areaCode = event.code)
                prefixFlow.value = event.code
            }

            is LoginEvent.OnPhoneNumberChanged -> {
                // A number typed or pasted with its prefix is stored without it; with prefix "+1",
                // "+15551234" becomes "5551234".
                val prefix = uiState.value.areaCode.areaCode
                val number = if (event.text.startsWith(prefix)) {
                    event.text.replace(prefix, "")
                } else {
                    event.text
                }
                _uiState.value = _uiState.value.copy(phoneNumberValue = number)
                phoneNumberFlow.value = number
                if (loginJob == null) {
                    loginJob = viewModelScope.launch { phoneNumberFlow.collect() }
                    // the job is cancelled right after it is started
                    loginJob?.cancel()
                    loginJob = null
                }
            }

            is LoginEvent.OnSmsCodeChanged -> {
                val text = event.text
                // Set before the length check, so a fifth character turns the button off while
                // smsCode keeps the previous four digits; "12345" leaves smsCode "1234" with
                // continue disabled.
                _uiState.value = _uiState.value.copy(continueOnSmsCodeEnabled = text.length == 4)
                if (text.length > 4) return
                _uiState.value = _uiState.value.copy(smsCode = text, smsCodeError = "")
                // Verification starts automatically each time the stored code reaches exactly four
                // characters.
                if (text.length == 4) {
                    verifySmsCode()
                }
            }

            is LoginEvent.OnNavigateToSmsScreen -> {
                val prefix = uiState.value.areaCode.areaCode
                val number = uiState.value.phoneNumberValue
                // With either part empty the event is ignored and no error is shown.
                if (number.isNotEmpty() && prefix.isNotEmpty()) {
                    event.navigationClicks(RegistrationNavigation.NavigateToSmsLogin(prefix, number))
                }
            }

            is LoginEvent.OnCloseClicked -> {
                // Leaving the user-exists dialog restarts the flow as a login for the same number.
                _uiState.value = _uiState.value.copy(isErrorDialogUserExistsShowing = false)
                startLogin(AuthorizationType.LOGIN)
            }

            is LoginEvent.OnContinueClicked -> {
                // Continuing from the user-not-found dialog restarts the flow as a registration.
                _uiState.value = _uiState.value.copy(isErrorDialogUserNotFoundShowing = false)
                startLogin(AuthorizationType.REGISTRATION)
            }

            is LoginEvent.OnEditPhoneNumber -> {
                _uiState.value = _uiState.value.copy(showLoggedInDialog = false)
            }

            LoginEvent.OnLoginSuccessDismissed -> {
                // Uses the companion transform that selects the area-code picker sheet.
                _uiState.value = ShowAreaCodePicker(_uiState.value)
            }

            LoginEvent.OnSendSmsClicked -> {
                _uiState.value = HideAreaCodePicker(_uiState.value)
            }

            LoginEvent.OnResendCodeClicked -> {
                // Re-runs verification on the code already in state; no new SMS is requested here.
                verifySmsCode()
            }

            is LoginEvent.NextAfterPhoneNumber -> {
                // loginJob is cancelled and cleared before a new login starts.
                confirmAttempts++
                loginJob?.cancel()
                loginJob = null
                startLogin(event.authorizationType)
            }

            LoginEvent.OnBackClicked -> {
                _uiState.value = _uiState.value.copy(isErrorDialogUserNotFoundShowing = false)
                _uiState.value = _uiState.value.copy(isErrorDialogUserExistsShowing = false)

            }

            LoginEvent.OnBottomSheetDismissed -> {
                // Requests a code with the flag set to true. A failure goes to handleError without
                // type or phone, so it appears as a phoneNumberError message.
                viewModelScope.launch {
                    runCatching {
                        val phoneNumberValue = uiState.value.phoneNumber
                            ?: throw Exception("No phone number provided")
                        val phoneNumber = PhoneNumber(
                            areaCode = phoneNumberValue.areaCode,
                            phoneNumber = phoneNumberValue.phoneNumber
                        )
                        requestSmsCodeForLoginInteractor.profileRepository.requestSmsCode(phoneNumber, true)
                    }.onFailure { exception ->
                        handleError(exception as Exception, null, null)
                    }
                }
                // Runs right after launching the request, without waiting for its result, so the
                // timer restarts even if the request fails.
                countdownJob?.cancel()
                countdownJob = null
                startCountdown()
            }

            else -> {}
        }
    }

    /**
     * Does nothing while countdownJob is non-null, including after a previous run has finished, so
     * callers must null it first.
     */
    fun startCountdown() {
        if (countdownJob == null) {
            _uiState.value = _uiState.value.copy(
                resendCodeWaitingTime = 10,
                resendCodeEnabled = false
            )
            countdownJob = viewModelScope.launch {
                (10 downTo 0).asFlow()
                    .onEach {
                        // The delay precedes every value except 10, so 10 appears at once and 0
                        // about ten seconds later, when resend becomes enabled.
                        if (it != 10) delay(1000L)
                    }
                    .collectLatest { countdown ->
                        _uiState.value = _uiState.value.copy(
                            resendCodeWaitingTime = countdown,
                            resendCodeEnabled = countdown == 0
                        )
                    }
            }

        }
    }

    /**
     * Pure state transforms shared by the sheet-related events; each changes only
     * bottomSheetContent.
     */
    companion object {
        private val ShowAreaCodePicker: (LoginState) -> LoginState = {
            it.copy(
                bottomSheetContent = BottomSheetContent.AREA_CODE_PICKER,
            )
        }

        private val HideAreaCodePicker: (LoginState) -> LoginState = {
            it.copy(
                bottomSheetContent = BottomSheetContent.NONE
            )
        }
    }
}
