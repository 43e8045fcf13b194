package app.guestmode

import android.os.Looper
import app.errors.ErrorQueue
import app.session.AuthorizationProvider
import app.session.ClearAuthorizationUseCase
import app.session.ClearProfileUseCase
import app.session.LoginTokenInteractor
import app.session.ProfileProvider
import app.session.UpdateProfileUseCase
import app.usecase.SaveDealUseCase
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import phone.CountryPhoneCode
import testing.StubBackend
import userdata.PhoneNumber

/** The basket's guest sign-in: a typed number and Confirm save it as login data, ask the server for the SMS code and tell the screen to open the code sheet. */
@RunWith(RobolectricTestRunner::class)
class GuestModeLoginTest {
    private val backend = StubBackend()

    @After
    fun stop() = backend.stop()

    private inline fun <reified T> proxy(crossinline answer: () -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> answer() } as T

    @Test
    fun confirmingTheNumberRequestsTheSmsCode() {
        val accounts = testing.StubAccounts()
        val authorization = accounts.authorization
        val profiles = accounts.profiles
        // Signing in with the code belongs to the SMS sheet, which this step never reaches.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val viewModel = LoginViewModel(
            ProfileProvider(profiles), ErrorQueue(), ClearAuthorizationUseCase(authorization), ClearProfileUseCase(profiles),
            UpdateProfileUseCase(profiles), unsafe.allocateInstance(LoginTokenInteractor::class.java) as LoginTokenInteractor,
            AuthorizationProvider(authorization), SaveDealUseCase(proxy { throw UnsupportedOperationException() }),
        )
        val effects = CopyOnWriteArrayList<GuestModeEffect>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.effects.collect { effects += it } }

        viewModel.onEvent(GuestModeEvent.OnAreaCodeChanged(CountryPhoneCode("PL", "+48", 12)))
        viewModel.onEvent(GuestModeEvent.OnPhoneNumberChanged("500100200"))
        viewModel.onEvent(GuestModeEvent.ConfirmClicked)
        // The request answers on a network thread and resumes on the main looper.
        var tries = 0
        while (effects.isEmpty() && tries++ < 250) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        scope.cancel()

        assertEquals(listOf(GuestModeEffect.READY_TO_LOGIN), effects.toList())
        assertTrue(backend.server.smsCodeSent("+48500100200"))
        assertEquals(PhoneNumber("+48", "500100200"), runBlocking { authorization.getLoginUserData() }?.phone)
        assertEquals("", viewModel.state.value.phoneNumberError)
    }
}
