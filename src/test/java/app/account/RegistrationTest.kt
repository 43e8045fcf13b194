package app.account

import testing.idleUntil
import testing.fake
import testing.uninitialised
import app.analytics.AnalyticsTracker
import app.errors.ErrorQueue
import app.session.AuthorizationHandler
import app.session.LoadProfileUseCase
import app.session.LoginFlow
import app.session.RefreshAuthorizationUseCase
import app.session.UpdateProfileUseCase
import app.usecase.SaveDealUseCase
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import userdata.PhoneNumber
import userdata.RegisterUserData
import testing.WithStubBackend

/** The basket's guest sign-up: name, e-mail and accepted terms, then Create account saves the data, asks the server for the registration SMS code and tells the screen to open the code step. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest : WithStubBackend() {
    @Test
    fun createAccountRequestsTheRegistrationCode() {
        val accounts = testing.StubAccounts()
        val authorization = accounts.authorization
        val profiles = accounts.profiles
        // Signing in with the code (LoginFlow) belongs to the SMS step, which this test does not reach.
        val viewModel = RegistrationViewModel(
            fake<AnalyticsTracker> { throw UnsupportedOperationException() }, SaveDealUseCase(fake { throw UnsupportedOperationException() }),
            ErrorQueue(), AuthorizationHandler(authorization), uninitialised<LoginFlow>(),
            LoadProfileUseCase(profiles), UpdateProfileUseCase(profiles), RefreshAuthorizationUseCase(authorization),
        )
        val events = CopyOnWriteArrayList<RegistrationState>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.verificationEvents.collect { events += it } }

        viewModel.onEvent(RegistrationEvent.OnNameChanged("Anna"))
        viewModel.onEvent(RegistrationEvent.OnEmailChanged("anna@example.com"))
        viewModel.onEvent(RegistrationEvent.OnTermsOfServiceChanged(true))
        viewModel.onEvent(RegistrationEvent.CreateAccountClicked(PhoneNumber("+48", "500100200")))
        // The code request answers on a network thread and resumes on the main looper.
        idleUntil { backend.server.smsCodeSent("+48500100200") }
        scope.cancel()

        assertEquals(listOf(RegistrationState.READY_TO_REGISTER), events.toList())
        assertTrue(backend.server.smsCodeSent("+48500100200"))
        assertEquals(
            RegisterUserData(PhoneNumber("+48", "500100200"), "anna@example.com", "Anna", false, false),
            runBlocking { authorization.getRegisterUserData() },
        )
        assertEquals("", viewModel.uiState.value.nameError + viewModel.uiState.value.emailError)
    }
}
