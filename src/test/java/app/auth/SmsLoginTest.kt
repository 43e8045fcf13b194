package app.auth

import testing.idleUntil
import app.di18.AppKoinStarter
import app.repository.OrderRepository
import app.session2.BasketDataSynchronizer
import app.token2.TokenRepository
import basket.BasketRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import profile.ProfileRepository
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.fake
import userdata.PhoneNumber

/**
 * The session through AppKoinStarter's graph: the SMS step's typed code is checked by the server and the token saved; a token the
 * server then refuses (401) is refreshed, and the call goes through under the new one (logging out: LogoutTest).
 */
@RunWith(ManifestProvidersTestRunner::class)
class SmsLoginTest : WithStubBackend() {
    private fun graph(): Koin {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        // Signing in and out only clears the basket and order repositories and starts a basket sync: no-ops stand in
        // for them and the basket synchroniser. The recent searches (cleared too) come from app.koin's module.
        koin.loadModules(listOf(app.koin.module, module {
            single<BasketRepository> { fake { Unit } }
            single<OrderRepository> { fake { Unit } }
            single<BasketDataSynchronizer> { fake { Unit } }
        }), allowOverride = true)
        return koin
    }

    @Test
    fun theTypedCodeSignsInAndTheTokenIsSaved() {
        val koin = graph()
        // As di18's viewModelOf(::LoginViewModel) builds it.
        val viewModel = LoginViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        // As SmsVerificationDestination hands the number on to the code step.
        viewModel.uiState.value = viewModel.uiState.value.copy(phoneNumber = PhoneNumber("+48", "500100200"), phoneNumberValue = "+48 500100200")

        viewModel.onTriggerEvent(LoginEvent.OnSmsCodeChanged("1234"))
        idleUntil { viewModel.uiState.value.showLoggedInDialog || viewModel.uiState.value.smsCodeError.isNotEmpty() }

        assertEquals("", viewModel.uiState.value.smsCodeError)
        assertTrue(viewModel.uiState.value.showLoggedInDialog)
        val token = runBlocking { koin.get<TokenRepository>().tokenFlow().first() }!!
        assertEquals("+48500100200", backend.server.userOf(token.token)?.phone)

        // the server refuses the token once: the bearer client refreshes it, and the profile still loads under the new token
        backend.server.userOf(token.token)!!.profile["firstName"] = "Anna"
        backend.server.failNext("/api/users/profile", status = 401)
        runBlocking { koin.get<ProfileRepository>().sync() }
        assertEquals("Anna", runBlocking { koin.get<ProfileRepository>().profileFlow().first() }?.firstname)
        val renewed = runBlocking { koin.get<TokenRepository>().tokenFlow().first() }!!
        assertNotEquals(token.token, renewed.token)
        assertEquals("+48500100200", backend.server.userOf(renewed.token)?.phone)
    }
}
