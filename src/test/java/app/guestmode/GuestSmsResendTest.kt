package app.guestmode

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.connectedPhone
import testing.text

/** The basket's SMS code sheet (a guest signing in): its resend stays off for its 10-second countdown, then asks the stub server for another code. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class GuestSmsResendTest : WithAppStubBackend() {
    @Test
    fun theSheetResendsTheCodeOnceTheCountdownEnds() = runEmptyComposeUiTest {
        connectedPhone()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.registration_first_screen)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.registration_first_screen))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.onboarding_continue_as_guest_btn)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.onboarding_continue_as_guest_btn))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            runBlocking { GlobalContext.get().get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }
            click(text(R.string.drawer_coupons))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(text(R.string.bottom_nav_basket)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.bottom_nav_basket))
            val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
            onNode(list).performScrollToNode(hasSetTextAction())
            onAllNodes(hasSetTextAction())[1].performTextInput("500100200")
            click(text(R.string.all_btn_continue))
            val inSheet = hasAnyAncestor(isPopup())
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction() and inSheet).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(1, backend.server.smsCodeCounts["+48500100200"])

            // the mistake: resending while the countdown runs does nothing, the button is off
            val resend = text(R.string.sms_verification_btn_resend)
            onNode(hasText("$resend (", substring = true) and hasClickAction() and inSheet).assertIsNotEnabled()
            // the countdown's one-second steps run on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(resend) and hasClickAction() and inSheet).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasText(resend) and hasClickAction() and inSheet).assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
            waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); backend.server.smsCodeCounts["+48500100200"] == 2 }
        }
    }
}
