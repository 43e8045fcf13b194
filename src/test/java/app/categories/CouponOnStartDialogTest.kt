/*
 * Signs in by SMS, launches MainActivity and waits for the dashboard. It confirms that no coupon
 * header is shown there. It then opens the dashboard route with true, as onboarding's location
 * set-up does. The coupon dialog must appear, and Cancel must close it.
 */
package app.categories

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.destinations.DashboardDestination
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.appNavController
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.connectedPhone
import testing.signInBySms
import testing.text

/** The dashboard that onboarding's location set-up opens (HOME/true) offers the welcome coupon; cancel closes it. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CouponOnStartDialogTest : WithAppStubBackend() {
    @Test
    fun theOnboardingDashboardOffersTheCouponUntilCancelled() = runEmptyComposeUiTest {
        connectedPhone()
        signInBySms()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            val header = text(R.string.coupon_on_start_header)
            // The dashboard reached by a plain launch has no coupon, so the header seen later
            // comes from the route's true flag.
            assertTrue(onAllNodesWithText(header).fetchSemanticsNodes().isEmpty())
            // the app's NavController (its new-intent listener holds it) opens the dashboard as LocationTypeSetupDestination does
            scenario.onActivity { it.appNavController().navigate(DashboardDestination.routeFor(true)) }
            // The header text marks the dialog as shown.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(header).fetchSemanticsNodes().isNotEmpty() }
            // Cancel is found by its label from all_cancel.
            click(text(R.string.all_cancel))
            // The header going away shows that the dialog closed.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(header).fetchSemanticsNodes().isEmpty() }
        }
    }
}
