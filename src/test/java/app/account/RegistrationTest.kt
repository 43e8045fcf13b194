package app.account

import android.os.Looper
import app.analytics.AnalyticsTracker
import app.errors.ErrorQueue
import app.session.AuthorizationHandler
import app.session.LoadProfileUseCase
import app.session.LoginFlow
import app.session.RefreshAuthorizationUseCase
import app.session.UpdateProfileUseCase
import app.usecase.SaveDealUseCase
import java.lang.reflect.Proxy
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
import org.robolectric.Shadows.shadowOf
import userdata.PhoneNumber
import userdata.RegisterUserData
import testing.WithStubBackend

/** The basket's guest sign-up: name, e-mail and accepted terms, then Create account saves the data, asks the server for the registration SMS code and tells the screen to open the code step. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest : WithStubBackend() {
    private inline fun <reified T> proxy(crossinline answer: () -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> answer() } as T

    @Test
    fun createAccountRequestsTheRegistrationCode() {
        val accounts = testing.StubAccounts()
        val authorization = accounts.authorization
        val profiles = accounts.profiles
        // Signing in with the code (LoginFlow) belongs to the SMS step, which this test does not reach.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val viewModel = RegistrationViewModel(
            proxy<AnalyticsTracker> { throw UnsupportedOperationException() }, SaveDealUseCase(proxy { throw UnsupportedOperationException() }),
            ErrorQueue(), AuthorizationHandler(authorization), unsafe.allocateInstance(LoginFlow::class.java) as LoginFlow,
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
        var tries = 0
        while (!backend.server.smsCodeSent("+48500100200") && tries++ < 250) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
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
