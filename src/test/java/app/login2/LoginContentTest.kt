/*
 * Drives the guest login form as a real Compose screen in a bare activity, backed by a
 * LoginViewModel wired to stub accounts and the stub server. Sheet requests from the form are
 * collected in a list. A polling loop pumps the main looper until one arrives, because the SMS
 * code request answers on another thread. The test then checks the requested sheet, the view
 * model's number, the server's record of a sent code, and the login data kept in the stub
 * authorization store.
 */
package app.login2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.guestmode.GuestModeEvent
import app.guestmode.LoginViewModel
import app.home.CouponEvent
import app.home.VerificationStep
import auth.AuthorizationType
import org.junit.Rule
import org.junit.rules.RuleChain
import testing.composeHost
import testing.fake
import testing.uninitialised
import testing.WithStubBackend
import kotlinx.coroutines.runBlocking
import userdata.PhoneNumber
import app.errors.ErrorQueue
import app.session.AuthorizationProvider
import app.session.ClearAuthorizationUseCase
import app.session.ClearProfileUseCase
import app.session.LoginTokenInteractor
import app.session.ProfileProvider
import app.session.UpdateProfileUseCase
import app.usecase.SaveDealUseCase
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import phone.CountryPhoneCode

/** The basket's guest login form: typing the number and tapping Continue asks the server for the SMS code and keeps the number, and the form then opens the code sheet. */
@RunWith(RobolectricTestRunner::class)
class LoginContentTest : WithStubBackend() {
    /**
     * Hosts the content in a plain ComponentActivity, so no app navigation or MainActivity start
     * runs.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * composeHost wraps the compose rule in the chain JUnit applies around each test.
     */
    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun continueWithTheTypedNumberOpensTheSmsSheet() {
        // The stub accounts share their authorization and profile stores with the use cases below,
        // so the test can read back what the view model saved.
        val accounts = testing.StubAccounts()
        val authorization = accounts.authorization
        val profiles = accounts.profiles
        // Signing in with the code belongs to the SMS sheet, which this step never reaches.
        val viewModel = LoginViewModel(
            ProfileProvider(profiles), ErrorQueue(), ClearAuthorizationUseCase(authorization), ClearProfileUseCase(profiles),
            UpdateProfileUseCase(profiles), uninitialised<LoginTokenInteractor>(),
            AuthorizationProvider(authorization), SaveDealUseCase(fake { throw UnsupportedOperationException() }),
        )
        // The +48 area code is set before typing, so the typed 500100200 reaches the server as
        // +48500100200.
        viewModel.onEvent(GuestModeEvent.OnAreaCodeChanged(CountryPhoneCode("PL", "+48", 12)))
        val sheets = CopyOnWriteArrayList<CouponEvent>()
        // Each sheet the form asks for is appended to sheets; the test reads that list instead of
        // showing a real sheet.
        compose.setContent { LoginContent(viewModel.state.value, viewModel::onEvent, { sheets += it }, viewModel.effects) }

        // The number goes into the second editable field on the form.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("500100200")
        compose.onNode(hasText(compose.activity.getString(com.valtalia.app.R.string.all_btn_continue)) and hasClickAction()).performClick()
        // The code request answers on a network thread and resumes on the main looper.
        var tries = 0
        // The loop stops at the first sheet event or after 250 rounds of idling and a 20 ms sleep,
        // which is at least about 5 seconds.
        while (sheets.isEmpty() && tries++ < 250) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }

        // Exactly one event is expected: the SMS verification sheet for a login.
        assertEquals(listOf(CouponEvent.ShowBottomSheet(VerificationStep.SmsVerification(AuthorizationType.LOGIN))), sheets.toList())
        assertEquals("500100200", viewModel.state.value.phoneNumber)
        assertTrue(backend.server.smsCodeSent("+48500100200"))
        // The stored login data keeps the area code and the number apart.
        assertEquals(PhoneNumber("+48", "500100200"), runBlocking { authorization.getLoginUserData() }?.phone) // kept for the code step
    }
}
