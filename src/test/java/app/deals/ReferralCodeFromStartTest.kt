/*
 * Drives the app against the stub backend to the Deals tab, scrolls its list to the referral code,
 * and taps the card's last image button. The started activity must be a chooser whose wrapped
 * intent carries the sharing message formatted with that code. onDashboard supplies the signed-in
 * start and the Koin graph used to look up the server user.
 */
package app.deals

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.onDashboard
import testing.openDeals

/** Below the deals, the user's referral code from the server; its share button hands the code's message to the system chooser. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class ReferralCodeFromStartTest : WithAppStubBackend() {
    @Test
    fun theReferralCodeIsShownAndShared() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        onDashboard { koin ->
            openDeals()
            // The expected code is REF followed by the server user's id; for example, id 7 gives
            // REF7.
            val code = "REF" + backend.server.appUser(koin).id
            // The scrollable list is found by its vertical scroll range, and scrolling composes
            // the card, which may sit below the deals.
            onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(hasText(code))
            // the card's round buttons: SMS, then share (no WhatsApp here)
            val share = onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)).fetchSemanticsNodes().last()
            onNode(SemanticsMatcher("#${share.id}") { it.id == share.id }).performSemanticsAction(SemanticsActions.OnClick)
            // The chooser is read from the application's shadow, which records the next activity
            // that was started.
            val chooser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(app.getString(R.string.referrals_sharing_message, code), sent.getStringExtra(Intent.EXTRA_TEXT))
        }
    }
}
