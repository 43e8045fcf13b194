package app.register

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.errorqueue.ErrorQueueRepository
import app.payment3.validateEmail
import app.payment3.validateName
import app.payment3.InvalidEmailException
import app.payment3.InvalidNameException
import app.session.AuthorizationHandler
import app.session.LoadProfileUseCase
import app.session.LoginFlow
import app.session.RefreshAuthorizationUseCase
import app.session.UpdateProfileUseCase
import app.usecase.SaveDealUseCase
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import marketing.AnalyticsEventType
import marketing.TorraRaEvent
import userdata.PhoneNumber
import userdata.RegisterUserData
import userdata.RegisterUserWithCodeData

/**
 * Holds the registration form in one Compose state object, takes UI input through onEvent, and
 * sends one-off effects and navigation results over shared flows; field validation runs in
 * long-lived collectors, and the SMS step reads the phone back from stored register data.
 */
class RegisterViewModel(
    private val eventLogger: AnalyticsTracker,
    val sendTorraRaEventInteractor: SaveDealUseCase,
    val errorQueueRepository: ErrorQueueRepository,
    private val getUserRegisterDataInteractor: AuthorizationHandler,
    private val registerUserWithCodeInteractor: LoginFlow,
    private val requestSMSCodeForRegisterInteractor: LoadProfileUseCase,
    private val resendSmsCodeInteractor: UpdateProfileUseCase,
    private val saveUserRegistrationDataInteractor: RefreshAuthorizationUseCase,
) : ViewModel() {

    /**
     * Every handler swaps in a copy of this state instead of mutating fields, so each change is a
     * single assignment that Compose observes.
     */
    val state = mutableStateOf(RegistrationState())
    /**
     * Mirrors the name text: it is seeded from state's name, updated on OnNameChanged, and
     * validated with validateName by the first collector.
     */
    val phone: MutableStateFlow<String> = MutableStateFlow(state.value.name)
    /**
     * Mirrors the trimmed email text, which the second collector checks with validateEmail.
     */
    private val smsCode: MutableStateFlow<String> = MutableStateFlow(state.value.email)

    private val _actions = MutableSharedFlow<RegistrationEvent>()

    private val _commands = MutableSharedFlow<RegistrationEffect>()
    /**
     * With no replay, an effect emitted while nothing collects this flow is dropped.
     */
    val commandFlow: SharedFlow<RegistrationEffect> get() = _commands

    private val _navigationEvents = MutableSharedFlow<RegistrationResult>()
    /**
     * Carries ACCOUNT_CREATED both after a successful code check and on Back; like commandFlow, it
     * has no replay.
     */
    val navigationEvents: SharedFlow<RegistrationResult> get() = _navigationEvents

    /**
     * Starts empty and is replaced only when RegistrationEventContinue finds stored register data,
     * so a submit before that sends the empty number.
     */
    var phoneNumber: PhoneNumber = PhoneNumber(
        areaCode = "",
        phoneNumber = ""
    )

    private var attempts: Int = 0

    /**
     * A non-null job marks its collector or countdown as started, so the start functions never
     * launch a second one while the reference is kept.
     */
    private var phoneJob: Job? = null
    private var smsJob: Job? = null
    private var countdownJob: Job? = null

    fun onEvent(event: RegistrationEvent) {
        when (event) {
            is RegistrationEvent.OnNameChanged -> {
                state.value = state.value.copy(name = event.text)
                phone.value = event.text

                // Called on every keystroke, but the job checks make sure at most one collector
                // per field is launched.
                startCollectors()
            }

            is RegistrationEvent.OnEmailChanged -> {

                state.value = state.value.copy(email = event.text.trim())
                smsCode.value = event.text.trim()

                startCollectors()
            }

            // Dismiss resets both consents and the terms box to checked and clears any sign-up
            // error.
            RegistrationEvent.RegistrationEventDismiss -> {
                state.value = state.value.copy(
                    newsletterConsentEmail = true,
                    newsletterConsentSms = true,
                    termsOfServiceChecked = true,
                    signUpError = ""
                )
            }

            is RegistrationEvent.OnTermsOfServiceChanged -> {
                // Each checkbox change also clears signUpError, so a stale sign-up message
                // disappears once the user edits the form.
                state.value = state.value.copy(termsOfServiceChecked = event.isChecked, signUpError = "")
            }

            is RegistrationEvent.OnNewsletterConsentEmailChange -> {
                state.value = state.value.copy(newsletterConsentEmail = event.isChecked, signUpError = "")
            }

            is RegistrationEvent.OnNewsletterConsentSmsChange -> {
                state.value = state.value.copy(newsletterConsentSms = event.isChecked, signUpError = "")
            }

            is RegistrationEvent.RegistrationEventSubmit -> {
                viewModelScope.launch {

                    state.value = state.value.copy(signUpError = "")

                    // Validation runs before the request, so an exception here stops the sign-up
                    // request from being sent.
                    // A failed check shows its field's error instead of escaping the coroutine.
                    val validatedFirstName: String
                    val validatedEmail: String
                    try {
                        validatedFirstName = state.value.name.validateName()
                        validatedEmail = state.value.email.validateEmail()
                    } catch (e: Exception) {
                        onError(e)
                        return@launch
                    }

                    // Saves the data first, then requests the code, then emits the effect; the
                    // effect goes out only after both calls return without throwing.
                    saveUserRegistrationDataInteractor.authorizationRepository.saveRegisterUserData(
                        RegisterUserData(
                            phone = phoneNumber,
                            email = validatedEmail,
                            firstName = validatedFirstName,
                            consentEmail = state.value.newsletterConsentEmail,
                            consentSms = state.value.newsletterConsentSms
                        )
                    )
                    requestSMSCodeForRegisterInteractor.profileRepository.verifySmsCode(phoneNumber)
                    // The effect carries the name and email as held in state, not the strings
                    // returned by validation.
                    _commands.emit(
                        RegistrationEffect.ReadyToRegister(
                            areaCode = phoneNumber.areaCode,
                            phone = phoneNumber.phoneNumber,
                            userName = state.value.name,
                            userEmail = state.value.email,
                        )
                    )
                }
            }

            is RegistrationEvent.OnSmsCodeChanged -> {
                val enteredCode = event.text

                // This flag is set before the length check, so a fifth character disables continue
                // but leaves the stored code unchanged: "1234" enables it and starts verification,
                // while "12345" returns early and smsCode stays "1234".
                state.value = state.value.copy(continueOnSmsCodeEnabled = enteredCode.length == 4)

                if (enteredCode.length > 4) return

                state.value = state.value.copy(smsCode = enteredCode, smsCodeError = "")

                if (enteredCode.length == 4) {
                    // Each input that reaches exactly four characters launches its own
                    // verification.
                    viewModelScope.launch {
                        verifyEnteredCode()
                    }
                }
            }

            RegistrationEvent.RegistrationEventContinue -> {
                viewModelScope.launch {
                    val authData = getUserRegisterDataInteractor.authorizationRepository.getRegisterUserData()
                    // If there is no stored data or it has no phone, the coroutine ends here
                    // without saving or requesting a code.
                    phoneNumber = authData?.phone ?: return@launch
                    saveUserRegistrationDataInteractor.authorizationRepository.saveRegisterUserData(
                        RegisterUserData(
                            phone = phoneNumber,
                            email = state.value.email,
                            firstName = state.value.name,
                            consentEmail = state.value.newsletterConsentEmail,
                            consentSms = state.value.newsletterConsentSms
                        )
                    )
                    requestSMSCodeForRegisterInteractor.profileRepository.verifySmsCode(phoneNumber)
                }
                // The countdown restarts synchronously, whatever the launched coroutine later
                // finds; the job is cleared first because startCountdown only starts when the
                // reference is null.
                countdownJob?.cancel(null)
                countdownJob = null
                startCountdown()
            }

            RegistrationEvent.RegistrationEventRetry -> {
                // Retry checks the code currently held in state again, with the same error
                // handling as automatic verification.
                viewModelScope.launch {
                    verifyEnteredCode()
                }
            }

            RegistrationEvent.RegistrationEventResendCode -> {
                // Only the entered code is cleared here, so a Retry before new input verifies ""
                // and goes to onError.
                state.value = state.value.copy(smsCode = "")
            }

            RegistrationEvent.RegistrationEventBack -> {
                viewModelScope.launch {
                    // Back sets the dialog flag and emits the same result as a successful
                    // registration.
                    state.value = state.value.copy(showAccountCreatedDialog = true)
                    _navigationEvents.emit(RegistrationResult.ACCOUNT_CREATED)
                }
            }
        }
    }

    /**
     * Does nothing while countdownJob is set, and the reference stays set after the countdown
     * ends, so only Continue, which clears it, can start a new one.
     */
    fun startCountdown() {
        if (countdownJob == null) {
            // Set synchronously so the UI shows the full wait and a disabled resend before the
            // coroutine's first value.
            state.value = state.value.copy(resendCodeWaitingTime = Config.COUNT_DOWN_SECONDS, resendCodeEnabled = false)
            countdownJob =
                viewModelScope.launch {
                    // Counts down once per second; the first value is emitted without waiting
                    (Config.COUNT_DOWN_SECONDS downTo 0).asFlow()
                        .onEach { if (it != Config.COUNT_DOWN_SECONDS) delay(1000L) }
                        .collectLatest {
                            // With COUNT_DOWN_SECONDS = 10 the values run 10, 9 … 0, one per
                            // second after the first, so resend turns on about ten seconds later
                            // when 0 arrives.
                            state.value = state.value.copy(
                                resendCodeWaitingTime = it,
                                resendCodeEnabled = it == 0
                            )
                        }
                }
        }
    }

    private fun startCollectors() {
        if (phoneJob == null) {
            phoneJob = viewModelScope.launch {
                collectField(phone, { state.value.copy(nameError = "", signUpError = "") }, String::validateName)
            }
        }
        if (smsJob == null) {
            smsJob = viewModelScope.launch {
                collectField(smsCode, { state.value.copy(emailError = "", signUpError = "") }, String::validateEmail)
            }
        }
    }

    /**
     * For each new value, updateState is called at that moment, so it copies the latest state: the
     * field error is cleared first, then either the cleared copy is written again on success or
     * onError sets the field's message.
     */
    private suspend fun collectField(
        flow: MutableStateFlow<String>,
        updateState: () -> RegistrationState,
        validateField: (String) -> String,
    ) {
        // The comparer is plain equality, so the same text arriving again is not validated a
        // second time.
        flow.distinctUntilChanged { old, new -> old == new }.collectLatest { value ->
            state.value = updateState()

            state.value =
                try {
                    validateField(value)

                    updateState()
                } catch (e: Exception) {
                    onError(e)
                    // This state already holds the error onError just wrote, so assigning it keeps
                    // the message.
                    state.value
                }
        }
    }

    /**
     * Only the two validation exceptions and UnknownHostException are handled; any other
     * exception, including the generic "No phone number provided", changes nothing the user sees.
     */
    private fun RegisterViewModel.onError(e: Exception) {
        when (e) {
            is InvalidNameException -> {
                state.value = state.value.copy(nameError = e.message ?: "no message")
            }

            is InvalidEmailException -> {
                state.value = state.value.copy(emailError = e.message ?: "no message")
            }

            is UnknownHostException -> {
                // A lost connection shows no field error and only queues the exception in
                // errorQueueRepository.
                errorQueueRepository.addError(e)
            }
        }
    }

    /**
     * Verifies the entered code. A failed check (a code with non-digits, an empty code after a
     * resend, no stored data, no connection or a rejected code) goes to onError instead of escaping
     * the launching coroutine.
     */
    private suspend fun verifyEnteredCode() {
        try {
            // toInt throws on "" or on non-digits, and leading zeros are lost: "0123" becomes 123
            // and is sent as "123".
            verifyCode(state.value.smsCode.toInt())
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Runs the steps in a fixed order: stored phone, validation, login, analytics, navigation,
     * then the dialog flag. A throw at any step skips all later ones.
     */
    private suspend fun verifyCode(code: Int) {
        val latestAuthData = getUserRegisterDataInteractor.authorizationRepository.getRegisterUserData()
        val registeredPhone = latestAuthData?.phone ?: throw Exception("No phone number provided")

        // Name and email are validated again here, so an edit made after submit can still stop the
        // login.
        val validatedFirstName = state.value.name.validateName()
        val validatedEmail = state.value.email.validateEmail()

        registerUserWithCodeInteractor.processLogin(
            data = RegisterUserWithCodeData(
                phone = registeredPhone,
                email = validatedEmail,
                firstName = validatedFirstName,
                code = code.toString(),
                consentEmail = state.value.newsletterConsentEmail,
                consentSms = state.value.newsletterConsentSms
            ),
        )

        // Both events are tracked only after processLogin returns without throwing.
        eventLogger.track(AnalyticsEvent.TermsAcceptedEvent.instance)
        eventLogger.track(AnalyticsEvent.SignUpEvent.instance)
        _navigationEvents.emit(RegistrationResult.ACCOUNT_CREATED)
        // This save runs in its own IO coroutine and is not awaited, so the dialog flag below is
        // set without waiting for it.
        viewModelScope.launch(Dispatchers.IO) {
            sendTorraRaEventInteractor.save(TorraRaEvent(AnalyticsEventType.VISIT, null, null))
        }

        state.value = state.value.copy(showAccountCreatedDialog = true)
    }

    companion object Config {
        /**
         * Length of the resend wait in seconds, used both for the initial state and as the
         * countdown's start value.
         */
        const val COUNT_DOWN_SECONDS: Int = 10
    }

    class RegisterException: Exception()
}
