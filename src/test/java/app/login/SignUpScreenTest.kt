package app.login

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.analytics.AnalyticsTracker
import app.authorization.data.AuthorizationDataSource
import app.authorization.data.AuthorizationRepositoryImpl
import app.base.BaseModel
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.codec.HttpServiceWrapper
import app.errors.ErrorQueue
import app.navigation.CheckoutNavigation
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import app.register.RegisterViewModel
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
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileRepository
import stubs.server.StubServer
import testing.composeHost
import userdata.PhoneNumber
import userdata.RegisterUserData

/** The sign-up form: typing name and e-mail, accepting the terms and creating the account asks for the registration SMS code and moves on to the SMS step. */
@RunWith(RobolectricTestRunner::class)
class SignUpScreenTest {
    private val server = StubServer().start().also { System.setProperty("stubs.server", it.url) }
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @After
    fun stop() {
        System.clearProperty("stubs.server")
        server.stop()
    }

    private inline fun <reified T> proxy(crossinline answer: () -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> answer() } as T

    @Test
    fun creatingTheAccountRequestsTheCodeAndOpensTheSmsStep() {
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
                single<DataStoreProvider> { proxy { store } }
                single { Base64Codec() }
                single<UserApi> { UserApiImpl(client, HttpServiceWrapper(get()), logger) }
            })
        }.koin
        val authorization = AuthorizationRepositoryImpl(AuthorizationDataSource(), koin.get())
        val profiles = koin.get<ProfileRepository>()
        // Signing in with the code (LoginFlow) belongs to the SMS step, which this form never reaches.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val viewModel = RegisterViewModel(
            proxy<AnalyticsTracker> { throw UnsupportedOperationException() }, SaveDealUseCase(proxy { throw UnsupportedOperationException() }),
            ErrorQueue(), AuthorizationHandler(authorization), unsafe.allocateInstance(LoginFlow::class.java) as LoginFlow,
            LoadProfileUseCase(profiles), UpdateProfileUseCase(profiles), RefreshAuthorizationUseCase(authorization),
        )
        // UserDataSetupDestination hands the phone typed on the previous screen to the view model.
        viewModel.phoneNumber = PhoneNumber("+48", "500100200")
        val navigations = CopyOnWriteArrayList<BaseModel>()
        compose.setContent {
            SignUpScreen(viewModel.state.value, viewModel::onEvent, viewModel.commandFlow) { navigations += it }
        }

        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Anna")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("anna@example.com")
        compose.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        compose.onNode(hasText("Create account") and hasClickAction()).performScrollTo().performClick()
        // The code request answers on a network thread and resumes on the main looper.
        var tries = 0
        while (navigations.none { it is CheckoutNavigation.NavigateToSmsConfirmation } && tries++ < 250) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }

        val next = navigations.filterIsInstance<CheckoutNavigation.NavigateToSmsConfirmation>().single()
        assertEquals(listOf("+48", "500100200", "Anna", "anna@example.com"), listOf(next.areaCode, next.phone, next.userName, next.userEmail))
        assertTrue(server.smsCodeSent("+48500100200"))
        assertEquals(
            RegisterUserData(PhoneNumber("+48", "500100200"), "anna@example.com", "Anna", false, false),
            runBlocking { authorization.getRegisterUserData() },
        )
    }
}
