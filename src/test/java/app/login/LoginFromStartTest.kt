package app.login

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.awaitText
import testing.click as tapText
import testing.connectedPhone
import testing.logInWithNumber
import testing.text

/**
 * Logging in from the onboarding: a number without an account shows "Account not found" (Try again goes
 * back to the number), then the stub server's account (+48 500100200) and its SMS code reach the dashboard.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class LoginFromStartTest : WithAppStubBackend() {
    @Test
    fun anUnknownNumberIsNotFoundAndTheAccountsNumberLogsIn() = runEmptyComposeUiTest {
        connectedPhone()
        ActivityScenario.launch(MainActivity::class.java).use {
            // the mistake: a number the server has no account for
            logInWithNumber("500999888")
            awaitText(text(R.string.login_failed_dialog_title))
            tapText(text(R.string.login_failed_dialog_try_again_btn))
            // the number step's header and its top bar's title
            assertEquals(2, onAllNodes(hasText(text(R.string.login_toolbar_title))).fetchSemanticsNodes().size)

            onAllNodes(hasSetTextAction())[0].performTextReplacement("500100200")
            tapText(text(R.string.all_btn_continue))
            awaitText(text(R.string.sms_verification_header_title))
            onAllNodes(hasSetTextAction())[0].performTextInput("1234")
            // the dashboard's top bar (no delivery address yet)
            awaitText(text(R.string.home_choose_address))
            assertEquals("+48500100200", backend.server.appUser().phone)
        }
    }
}
