package app.login

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click as tapText
import testing.connectedPhone
import testing.text

/**
 * The SMS code step of the login from the onboarding: its resend button stays off while its 10-second countdown runs,
 * and once it has run out the resend asks the stub server for another code for the number.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class SmsCodeResendTest : WithAppStubBackend() {
    @Test
    fun theCodeIsResentOnceTheCountdownEnds() = runEmptyComposeUiTest {
        connectedPhone()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.all_login)).fetchSemanticsNodes().isNotEmpty() }
            tapText(text(R.string.all_login))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText) and !hasSetTextAction())[0].performTouchInput { click() }
            val poland = hasText("(+48)", substring = true) and hasClickAction()
            waitUntil(timeoutMillis = 30_000) { onAllNodes(poland).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(poland)[0].performSemanticsAction(SemanticsActions.OnClick)
            onAllNodes(hasSetTextAction())[0].performTextInput("500100200")
            tapText(text(R.string.all_btn_continue))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.sms_verification_header_title)).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(1, backend.server.smsCodeCounts["+48500100200"])

            // the mistake: resending while the countdown runs does nothing, the button is off
            val resend = text(R.string.sms_verification_btn_resend)
            onNode(hasText("$resend (", substring = true) and hasClickAction()).assertIsNotEnabled()
            // the countdown's one-second steps run on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(resend) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasText(resend) and hasClickAction()).assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
            waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); backend.server.smsCodeCounts["+48500100200"] == 2 }
            // and the countdown starts again
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText("$resend (10)")).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
