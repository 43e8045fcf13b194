package app.categories

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import app.destinations.DashboardDestination
import app.main.DeepLinkIntentConsumer
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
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
            assertTrue(onAllNodesWithText(header).fetchSemanticsNodes().isEmpty())
            // the app's NavController (its new-intent listener holds it) opens the dashboard as LocationTypeSetupDestination does
            scenario.onActivity { main ->
                val listeners = ComponentActivity::class.java.getDeclaredField("onNewIntentListeners").apply { isAccessible = true }.get(main) as List<*>
                val nav = DeepLinkIntentConsumer::class.java.getDeclaredField("navController").apply { isAccessible = true }
                    .get(listeners.filterIsInstance<DeepLinkIntentConsumer>().single()) as NavHostController
                nav.navigate(DashboardDestination.routeFor(true))
            }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(header).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.all_cancel))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(header).fetchSemanticsNodes().isEmpty() }
        }
    }
}
