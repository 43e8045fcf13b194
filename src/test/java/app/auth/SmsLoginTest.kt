package app.auth

import android.os.Looper
import app.di18.AppKoinStarter
import app.repository.OrderRepository
import app.session2.BasketDataSynchronizer
import app.token2.TokenRepository
import basket.BasketRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import testing.ManifestProvidersTestRunner
import userdata.PhoneNumber

/** The SMS step of signing in: the typed code is checked by the server and the session's token is saved. */
@RunWith(ManifestProvidersTestRunner::class)
class SmsLoginTest {
    private val server = StubServer().start().also { System.setProperty("stubs.server", it.url) }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("stubs.server")
        server.stop()
    }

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

    @Test
    fun theTypedCodeSignsInAndTheTokenIsSaved() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        // The basket repository and its synchroniser wait on the stories SDK, the order repository on the
        // payment modules; signing in only clears them and starts a basket sync.
        // The recent searches (cleared too) come from app.koin's module, which nothing in AppKoinStarter includes yet.
        koin.loadModules(listOf(app.koin.module, module {
            single<BasketRepository> { unit() }
            single<OrderRepository> { unit() }
            single<BasketDataSynchronizer> { unit() }
        }), allowOverride = true)
        // As di18's viewModelOf(::LoginViewModel) builds it (that module waits on other view models).
        val viewModel = LoginViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        // As SmsVerificationDestination hands the number on to the code step.
        viewModel.uiState.value = viewModel.uiState.value.copy(phoneNumber = PhoneNumber("+48", "500100200"), phoneNumberValue = "+48 500100200")

        viewModel.onTriggerEvent(LoginEvent.OnSmsCodeChanged("1234"))
        var tries = 0
        while (!viewModel.uiState.value.showLoggedInDialog && viewModel.uiState.value.smsCodeError.isEmpty() && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("", viewModel.uiState.value.smsCodeError)
        assertTrue(viewModel.uiState.value.showLoggedInDialog)
        val token = runBlocking { koin.get<TokenRepository>().tokenFlow().first() }!!
        assertEquals("+48500100200", server.userOf(token.token)?.phone)
    }
}
