package app.auth

import android.os.Looper
import app.di18.AppKoinStarter
import app.repository.OrderRepository
import app.session.LoginTokenInteractor
import app.session2.BasketDataSynchronizer
import app.token2.TokenRepository
import basket.BasketRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsEvent
import settings.SettingsViewModel
import testing.ManifestProvidersTestRunner
import testing.StubBackend
import userdata.LoginCredentials
import userdata.PhoneNumber

/** The session through AppKoinStarter's graph: the SMS step's typed code is checked by the server and the token saved; logging out in the settings drops it. */
@RunWith(ManifestProvidersTestRunner::class)
class SmsLoginTest {
    private val backend = StubBackend()

    @After
    fun stop() = backend.stop()

    companion object {
        // Firebase Sessions fails on a Firebase thread under Robolectric; keep the JVM.
        private val before = Thread.getDefaultUncaughtExceptionHandler()

        @JvmStatic
        @BeforeClass
        fun keepJvm() = Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }

        @JvmStatic
        @AfterClass
        fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)
    }

    private inline fun <reified T> unit(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> Unit } as T

    private fun graph(): Koin {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        // The basket repository and its synchroniser wait on the stories SDK, the order repository on the
        // payment modules; signing in and out only clears them and starts a basket sync.
        // The recent searches (cleared too) come from app.koin's module, which nothing in AppKoinStarter includes yet.
        koin.loadModules(listOf(app.koin.module, module {
            single<BasketRepository> { unit() }
            single<OrderRepository> { unit() }
            single<BasketDataSynchronizer> { unit() }
        }), allowOverride = true)
        return koin
    }

    private fun waitWhile(busy: () -> Boolean) {
        var tries = 0
        while (busy() && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theTypedCodeSignsInAndTheTokenIsSaved() {
        val koin = graph()
        // As di18's viewModelOf(::LoginViewModel) builds it (that module waits on other view models).
        val viewModel = LoginViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        // As SmsVerificationDestination hands the number on to the code step.
        viewModel.uiState.value = viewModel.uiState.value.copy(phoneNumber = PhoneNumber("+48", "500100200"), phoneNumberValue = "+48 500100200")

        viewModel.onTriggerEvent(LoginEvent.OnSmsCodeChanged("1234"))
        waitWhile { !viewModel.uiState.value.showLoggedInDialog && viewModel.uiState.value.smsCodeError.isEmpty() }

        assertEquals("", viewModel.uiState.value.smsCodeError)
        assertTrue(viewModel.uiState.value.showLoggedInDialog)
        val token = runBlocking { koin.get<TokenRepository>().tokenFlow().first() }!!
        assertEquals("+48500100200", backend.server.userOf(token.token)?.phone)
    }

    @Test
    fun loggingOutInTheSettingsDropsTheSession() {
        val koin = graph()
        val tokens = koin.get<TokenRepository>()
        runBlocking { koin.get<LoginTokenInteractor>().processLoginToken(PhoneNumber("+48", "500100200"), LoginCredentials(1234)) }
        val signedIn = runBlocking { tokens.tokenFlow().first() }!!
        // As di18's viewModelOf(::SettingsViewModel) builds it.
        val settings = SettingsViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get())

        settings.onTriggerEvent(SettingsEvent.Logout)
        assertTrue(settings.uiState.value.openLogoutDialog)
        settings.onTriggerEvent(SettingsEvent.LogoutConfirmed)
        waitWhile { settings.uiState.value.isProgress }

        assertEquals(false, settings.uiState.value.isProgress)
        assertNotEquals(signedIn.token, runBlocking { tokens.tokenFlow().first() }?.token)
    }
}
