package app.login

import testing.fake
import testing.uninitialised
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import app.analytics.AnalyticsTracker
import app.base.BaseModel
import app.errors.ErrorQueue
import app.navigation.CheckoutNavigation
import app.register.RegisterViewModel
import app.register.RegistrationEvent
import app.session.AuthorizationHandler
import app.session.LoadProfileUseCase
import app.session.LoginFlow
import app.session.RefreshAuthorizationUseCase
import app.session.UpdateProfileUseCase
import app.usecase.SaveDealUseCase
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.composeHost
import testing.WithStubBackend
import userdata.PhoneNumber
import userdata.RegisterUserData

/** The sign-up form: a one-letter name is refused on its field, without a crash or a code request; typing name and e-mail, accepting the terms and creating the account asks for the registration SMS code and moves on to the SMS step, where a code that is no number is refused without a crash. */
@RunWith(RobolectricTestRunner::class)
class SignUpScreenTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun creatingTheAccountRequestsTheCodeAndOpensTheSmsStep() {
        val accounts = testing.StubAccounts()
        val authorization = accounts.authorization
        val profiles = accounts.profiles
        // Signing in with the code (LoginFlow) is never reached: the codes sent on the SMS step below fail their check first.
        val viewModel = RegisterViewModel(
            fake<AnalyticsTracker> { throw UnsupportedOperationException() }, SaveDealUseCase(fake { throw UnsupportedOperationException() }),
            ErrorQueue(), AuthorizationHandler(authorization), uninitialised<LoginFlow>(),
            LoadProfileUseCase(profiles), UpdateProfileUseCase(profiles), RefreshAuthorizationUseCase(authorization),
        )
        // UserDataSetupDestination hands the phone typed on the previous screen to the view model.
        viewModel.phoneNumber = PhoneNumber("+48", "500100200")
        val navigations = CopyOnWriteArrayList<BaseModel>()
        compose.setContent {
            SignUpScreen(viewModel.state.value, viewModel::onEvent, viewModel.commandFlow) { navigations += it }
        }

        val name = compose.onAllNodes(hasSetTextAction())[0]
        name.performTextInput("A")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("anna@example.com")
        compose.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        val create = compose.onNode(hasText("Create account") and hasClickAction())
        // What the block lets escape to the main thread's uncaught-error handler, which would end the app on a phone.
        fun crashesOf(block: () -> Unit): List<Throwable> {
            val crashes = CopyOnWriteArrayList<Throwable>()
            Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
            try {
                block()
            } finally {
                Thread.currentThread().uncaughtExceptionHandler = null
            }
            return crashes
        }
        // A one-letter name is refused on its field.
        assertEquals(listOf<Throwable>(), crashesOf { create.performScrollTo().performClick() })
        compose.onNodeWithText("Invalid name").assertExists()
        assertTrue(navigations.isEmpty() && !backend.server.smsCodeSent("+48500100200"))

        name.performTextReplacement("Anna")
        create.performScrollTo().performClick()
        // The code request answers on a network thread and resumes on the main looper.
        var tries = 0
        while (navigations.none { it is CheckoutNavigation.NavigateToSmsConfirmation } && tries++ < 250) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }

        val next = navigations.filterIsInstance<CheckoutNavigation.NavigateToSmsConfirmation>().single()
        assertEquals(listOf("+48", "500100200", "Anna", "anna@example.com"), listOf(next.areaCode, next.phone, next.userName, next.userEmail))
        assertTrue(backend.server.smsCodeSent("+48500100200"))
        assertEquals(
            RegisterUserData(PhoneNumber("+48", "500100200"), "anna@example.com", "Anna", false, false),
            runBlocking { authorization.getRegisterUserData() },
        )

        // On the SMS step, a code with a letter, and Retry after Resend has cleared the code, are refused without a crash.
        assertEquals(listOf<Throwable>(), crashesOf {
            viewModel.onEvent(RegistrationEvent.OnSmsCodeChanged("12a4"))
            viewModel.onEvent(RegistrationEvent.RegistrationEventResendCode)
            viewModel.onEvent(RegistrationEvent.RegistrationEventRetry)
            shadowOf(Looper.getMainLooper()).idle()
        })
    }
}
