/*
 * Keeps the guest registration screen's state in one Compose state object and updates it from
 * RegistrationEvent values passed to onEvent. Name and email edits are mirrored into two
 * StateFlows whose collectors, started once by startObservingStates, clear the field's error and
 * revalidate each new value, turning validation exceptions into error text through handleError.
 * registerUser builds the sign-up request from the stored phone number and validated form values,
 * submits it, logs analytics and shows the account-created dialog. A resend request restarts a
 * ten-second countdown job that enables the resend button when it reaches zero.
 */
package app.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker as EventLogger
import app.payment3.validateEmail
import app.payment3.validateName
import app.payment3.InvalidEmailException
import app.payment3.InvalidNameException
import app.errorqueue.ErrorQueueRepository
import app.register.RegistrationResult as GuestModeRegistrationNavigationEvent
import app.session.AuthorizationHandler as GetUserRegisterDataInteractor
import app.session.LoginFlow as RegisterUserWithCodeInteractor
import app.session.LoadProfileUseCase as RequestSmsCodeForRegisterInteractor
import app.session.UpdateProfileUseCase as ResendSmsCodeInteractor
import app.session.RefreshAuthorizationUseCase as SaveUserRegistrationDataInteractor
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import app.usecase.SaveDealUseCase as SendTorraRaEventInteractor
import marketing.AnalyticsEventType
import marketing.TorraRaEvent
import userdata.RegisterUserWithCodeData

class RegistrationViewModel(
    private val eventLogger: EventLogger,
    val sendTorraRaEventInteractor: SendTorraRaEventInteractor,
    internal val errorQueueRepository: ErrorQueueRepository,
    private val getUserRegisterDataInteractor: GetUserRegisterDataInteractor,
    private val registerUserWithCodeInteractor: RegisterUserWithCodeInteractor,
    internal val requestSmsCodeForRegisterInteractor: RequestSmsCodeForRegisterInteractor,
    private val resendSmsCodeInteractor: ResendSmsCodeInteractor,
    internal val saveUserRegistrationDataInteractor: SaveUserRegistrationDataInteractor
) : ViewModel() {
    var retryCount: Int = 0
    /**
     * Non-null only while a countdown is running; startResendCountdown starts nothing while it is
     * set.
     */
    internal var resendCountdownJob: Job? = null
    /**
     * Holds the name collector.
     */
    internal var observeStateJob: Job? = null
    /**
     * Holds the email collector; like observeStateJob, a set value stops startObservingStates from
     * launching a second one.
     */
    internal var observeEventsJob: Job? = null

    /**
     * Compose snapshot state; every change replaces it with a whole new copy of the state.
     */
    val uiState = mutableStateOf(GuestModeRegistrationState())
    /**
     * Fed by OnNameChanged and OnEmailChanged alongside uiState; these flows only drive
     * validation.
     */
    internal val nameState = MutableStateFlow(uiState.value.name)
    internal val emailState = MutableStateFlow(uiState.value.email)

    val verificationEvents = MutableSharedFlow<RegistrationState>()

    val navigationEvents = MutableSharedFlow<GuestModeRegistrationNavigationEvent>()

    // Validates every changed input value; validation errors are shown in the state.
    private suspend fun MutableStateFlow<String>.collectFlow(
        onStart: () -> Unit,
        collect: (String) -> Unit
    ) {
        // Values equal after trimming are skipped, so "Ann" followed by "Ann " validates only
        // once; the first value always passes through, and onStart clears the old error before
        // each check so a now-valid value leaves no stale message.
        distinctUntilChangedBy { it.trim() }.collectLatest { value ->
            onStart()
            try {
                // The validated string is discarded; only a thrown exception changes the state.
                collect(value)
            } catch (exception: Exception) {
                handleError(exception)
            }
        }
    }

    // The collectors' form: [clear] gives the state to show before [validate] checks the value.
    @JvmName("collectInto")
    suspend fun collectFlow(flow: MutableStateFlow<String>, clear: () -> GuestModeRegistrationState, validate: (String) -> String) =
        flow.collectFlow({ uiState.value = clear() }) { validate(it) }

    // Errors of other types are ignored.
    fun handleError(exception: Exception) {
        // A null exception message still shows an error, as the text "no message"; an
        // UnknownHostException goes to the error queue instead of the form.
        when (exception) {
            is InvalidNameException ->
                uiState.value = uiState.value.copy(nameError = exception.message ?: "no message")

            is InvalidEmailException ->
                uiState.value = uiState.value.copy(emailError = exception.message ?: "no message")
            is UnknownHostException -> errorQueueRepository.addError(exception)
        }
    }

    internal suspend fun registerUser(smsCode: Int) {
        // Without stored registration data or a phone in it, this throws before validation and
        // nothing is sent.
        val phoneNumber = getUserRegisterDataInteractor.authorizationRepository.getRegisterUserData()?.phone ?: throw Exception("No phone number provided")

        // Validates the text held in uiState, not the flow values; a validation exception
        // propagates to the caller and stops the request.
        val validName = uiState.value.name.validateName()
        val validEmail = uiState.value.email.validateEmail()

        // The code is sent as its decimal string, so 1234 becomes "1234".
        val data = RegisterUserWithCodeData(
            phone = phoneNumber,
            email = validEmail,
            firstName = validName,
            code = smsCode.toString(),
            consentEmail = uiState.value.newsletterConsentEmail,
            consentSms = uiState.value.newsletterConsentSms
        )

        // Analytics, the marketing event and the dialog follow only if this returns without
        // throwing.
        registerUserWithCodeInteractor.processLogin(data = data)

        eventLogger.track(AnalyticsEvent.TermsAcceptedEvent.instance)
        eventLogger.track(AnalyticsEvent.SignUpEvent.instance)
        // Runs on the IO dispatcher without being awaited; the dialog below is shown without
        // waiting for this save.
        viewModelScope.launch(Dispatchers.IO) {
            sendTorraRaEventInteractor.save(TorraRaEvent(AnalyticsEventType.VISIT, null, null))
        }
        uiState.value = uiState.value.copy(showAccountCreatedDialog = true)
    }

    fun startResendCountdown() {
        // Prevents a second loop; a call during a running countdown changes nothing.
        if (resendCountdownJob == null) {
            uiState.value =
                uiState.value.copy(resendCodeWaitingTime = 10, resendCodeEnabled = false)

            resendCountdownJob = viewModelScope.launch {
                // Starting from 10, the loop runs ten one-second ticks down to 0, so resend
                // becomes enabled after about ten seconds.
                while (uiState.value.resendCodeWaitingTime > 0) {
                    delay(1000L)
                    uiState.value =
                        uiState.value.copy(resendCodeWaitingTime = uiState.value.resendCodeWaitingTime - 1)
                }
                uiState.value = uiState.value.copy(resendCodeEnabled = true)
                // Clearing the field lets the next call start a new countdown; a cancelled job
                // never reaches this line.
                resendCountdownJob = null
            }
        }
    }

    fun startObservingStates() {
        // The job fields are never reset here, so each collector starts once and later calls are
        // no-ops.
        if (observeStateJob == null) {
            observeStateJob = viewModelScope.launch {
                // A StateFlow hands its current value to a new collector, so starting here
                // validates the field right away, even while it is still empty.
                nameState.collectFlow(
                    onStart = { uiState.value = uiState.value.copy(nameError = "") }
                ) { it.validateName() }
            }
        }

        if (observeEventsJob == null) {
            observeEventsJob = viewModelScope.launch {
                emailState.collectFlow(
                    onStart = { uiState.value = uiState.value.copy(emailError = "") }
                ) { it.validateEmail() }
            }
        }
    }

    fun onEvent(event: RegistrationEvent) {
        when (event) {
            RegistrationEvent.BackClicked -> viewModelScope.launch { accountCreatedEmitter(this@RegistrationViewModel) }
            is RegistrationEvent.OnNameChanged -> {
                uiState.value = uiState.value.copy(name = event.text)
                // The flow gets the text before the collectors start, so their first validation
                // already sees it.
                nameState.value = event.text
                startObservingStates()
            }
            is RegistrationEvent.OnEmailChanged -> {
                uiState.value = uiState.value.copy(email = event.text)
                emailState.value = event.text
                startObservingStates()
            }
            is RegistrationEvent.OnNewsletterConsentEmailChange ->
                uiState.value = uiState.value.copy(newsletterConsentEmail = event.isChecked, signUpError = "")
            is RegistrationEvent.OnNewsletterConsentSmsChange ->
                uiState.value = uiState.value.copy(newsletterConsentSms = event.isChecked, signUpError = "")
            is RegistrationEvent.OnTermsOfServiceChanged ->
                uiState.value = uiState.value.copy(termsOfServiceChecked = event.isChecked, signUpError = "")
            // The first click shows errors for empty or invalid fields; once the collectors run,
            // further clicks trigger no new validation.
            RegistrationEvent.OnSignUpClicked -> startObservingStates()
            // sent by the form's "select all": the terms and both consents ticked
            RegistrationEvent.DismissDialog -> uiState.value = uiState.value.copy(
                newsletterConsentEmail = true, newsletterConsentSms = true, termsOfServiceChecked = true, signUpError = ""
            )
            is RegistrationEvent.CreateAccountClicked ->
                viewModelScope.launch { registerAttempt(this@RegistrationViewModel, event.phoneNumber) }
            is RegistrationEvent.OnSmsCodeChanged -> if (event.text.length <= 4) {
                uiState.value = uiState.value.copy(
                    smsCode = event.text, smsCodeError = "", continueOnSmsCodeEnabled = event.text.length == 4
                )
            }
            is RegistrationEvent.NextAfterSMSCodeVerification ->
                viewModelScope.launch { submitTypedCode(this@RegistrationViewModel) }
            is RegistrationEvent.ResendCode -> {
                // The request runs concurrently, and without a stored phone no request is sent,
                // yet the countdown still restarts below.
                viewModelScope.launch {
                    getUserRegisterDataInteractor.authorizationRepository.getRegisterUserData()?.phone?.let {
                        resendSmsCodeInteractor.updateProfile(it, false)
                    }
                }
                // A cancelled job never clears the field itself, so it is cleared here; otherwise
                // startResendCountdown would still see a job and not restart.
                resendCountdownJob?.cancel()
                resendCountdownJob = null
                startResendCountdown()
            }
        }
    }

    class SignUpException : Exception()
}
