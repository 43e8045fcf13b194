package app.login

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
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
import testing.click as tapText
import testing.connectedPhone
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
            fun waitFor(id: Int) = waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty() }
            waitFor(R.string.all_login)
            tapText(text(R.string.all_login))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText) and !hasSetTextAction())[0].performTouchInput { click() }
            val poland = hasText("(+48)", substring = true) and hasClickAction()
            waitUntil(timeoutMillis = 30_000) { onAllNodes(poland).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(poland)[0].performSemanticsAction(SemanticsActions.OnClick)

            // the mistake: a number the server has no account for
            onAllNodes(hasSetTextAction())[0].performTextInput("500999888")
            tapText(text(R.string.all_btn_continue))
            waitFor(R.string.login_failed_dialog_title)
            tapText(text(R.string.login_failed_dialog_try_again_btn))

            onAllNodes(hasSetTextAction())[0].performTextReplacement("500100200")
            tapText(text(R.string.all_btn_continue))
            waitFor(R.string.sms_verification_header_title)
            onAllNodes(hasSetTextAction())[0].performTextInput("1234")
            // the dashboard's top bar (no delivery address yet)
            waitFor(R.string.home_choose_address)
            assertEquals("+48500100200", backend.server.appUser().phone)
        }
    }
}
