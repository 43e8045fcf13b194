package app.login

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.awaitText
import testing.connectedPhone
import testing.logInWithNumber
import testing.resendAfterCountdown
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
            logInWithNumber("500100200")
            awaitText(text(R.string.sms_verification_header_title))
            resendAfterCountdown()
            // and the countdown starts again
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText("${text(R.string.sms_verification_btn_resend)} (10)")).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
