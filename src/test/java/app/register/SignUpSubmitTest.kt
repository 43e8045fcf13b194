package app.register

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.analytics.AnalyticsTracker
import app.authorization.data.AuthorizationDataSource
import app.authorization.data.AuthorizationRepositoryImpl
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.codec.HttpServiceWrapper
import app.errors.ErrorQueue
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import app.session.AuthorizationHandler
import app.session.LoadProfileUseCase
import app.session.LoginFlow
import app.session.RefreshAuthorizationUseCase
import app.session.UpdateProfileUseCase
import app.stories.async.UserApi
import app.stories.async.UserApiImpl
import app.usecase.SaveDealUseCase
import auth.AuthorizeClient
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileRepository
import stubs.server.StubServer
import userdata.PhoneNumber
import userdata.RegisterUserData

/** The sign-up form's "create account": the typed data is kept for the SMS step and the registration code is sent. */
@RunWith(RobolectricTestRunner::class)
class SignUpSubmitTest {
    private val server = StubServer().start().also { System.setProperty("stubs.server", it.url) }

    @After
    fun stop() {
        System.clearProperty("stubs.server")
        server.stop()
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    @Test
    fun submittingTheFormKeepsTheDataAndRequestsTheRegistrationCode() = runBlocking {
        val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
        val http = HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
        val client = object : AuthorizeClient {
            override fun client() = http
            override fun reset() = Unit
        }
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }
        val file = File.createTempFile("user", ".preferences_pb").also { it.delete(); it.deleteOnExit() }
        val store = PreferenceDataStoreFactory.create(produceFile = { file })
        val koin = koinApplication {
            modules(app.di26.AppModule.appModule, module {
                single<DataStoreProvider> { Proxy.newProxyInstance(DataStoreProvider::class.java.classLoader, arrayOf(DataStoreProvider::class.java)) { _, _, _ -> store } as DataStoreProvider }
                single { Base64Codec() }
                single<UserApi> { UserApiImpl(client, HttpServiceWrapper(get()), logger) }
            })
        }.koin
        val authorization = AuthorizationRepositoryImpl(AuthorizationDataSource(), koin.get())
        val profiles = koin.get<ProfileRepository>()
        // Signing in with the code (LoginFlow) is the next screen's job; the form never reaches it.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val viewModel = RegisterViewModel(
            unused<AnalyticsTracker>(), SaveDealUseCase(unused()), ErrorQueue(), AuthorizationHandler(authorization),
            unsafe.allocateInstance(LoginFlow::class.java) as LoginFlow, LoadProfileUseCase(profiles),
            UpdateProfileUseCase(profiles), RefreshAuthorizationUseCase(authorization),
        )
        val phone = PhoneNumber("+48", "500100200")
        viewModel.phoneNumber = phone
        viewModel.onEvent(RegistrationEvent.OnNameChanged("Anna"))
        viewModel.onEvent(RegistrationEvent.OnEmailChanged("anna@example.com"))
        viewModel.onEvent(RegistrationEvent.OnNewsletterConsentEmailChange(true))
        viewModel.onEvent(RegistrationEvent.RegistrationEventSubmit)

        var tries = 0
        while (!server.smsCodeSent("+48500100200") && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(server.smsCodeSent("+48500100200"))
        assertEquals(RegisterUserData(phone, "anna@example.com", "Anna", true, false), authorization.getRegisterUserData())
    }
}
