package app.guestmode

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.inGuestBasketLogin
import testing.resendAfterCountdown
import testing.smsSheet

/** The basket's SMS code sheet (a guest signing in): its resend stays off for its 10-second countdown, then asks the stub server for another code. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class GuestSmsResendTest : WithAppStubBackend() {
    @Test
    fun theSheetResendsTheCodeOnceTheCountdownEnds() = runEmptyComposeUiTest {
        inGuestBasketLogin("500100200") { resendAfterCountdown(smsSheet()) }
    }
}
