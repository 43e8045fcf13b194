/*
 * Uses the running app's Koin graph to sign in by SMS and creates a completed order on the stub
 * shop, then hosts OrderDetailsDestination in its own NavHost and navigates to it. The feedback
 * sheet's star rows are found by their layout and all three are rated five. The rate-app sheet's
 * button is then checked through the activity that Robolectric records as started.
 */
package app.rating

import testing.appUser
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.destinations.OrderDetailsDestination
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.composeHost
import testing.WithAppStubBackend
import testing.connectedPhone
import testing.signInBySms

/** A delivered order's details open its feedback sheet; five stars sent bring up the rate-app sheet, whose rate button opens the app's store page. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
class RateAppSheetTest : WithAppStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun fiveStarFeedbackLeadsToTheStorePage() = with(compose) {
        connectedPhone()
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        signInBySms(koin)
        // a delivered order of the user's on the server
        val user = backend.server.appUser(koin)
        backend.server.shop.add(user, "5900000000011", 1)
        // Status Completed makes the order count as delivered for the details screen.
        val order = backend.server.shop.order(user, null, null)!!.also { it.status = "Completed" }

        // the details screen as the delivery status screen opens it for a finished order
        lateinit var nav: NavHostController
        setContent {
            nav = rememberNavController()
            NavHost(nav, "start") {
                // An empty start destination gives the NavHost a graph to start in, and the
                // details route is pushed onto it afterwards.
                composable("start") {}
                OrderDetailsDestination.register(this, nav)
            }
        }
        // runOnIdle runs the navigation on the UI thread once the host is composed.
        runOnIdle { nav.navigate(OrderDetailsDestination.buildRoute(order.id, true)) }
        val courier = app.getString(R.string.feedback_rate_courier)
        // the sheet opens a second after the order loads
        waitUntil(timeoutMillis = 30_000) {
            // Each poll moves the main looper's clock on by 200 ms, so a one-second delay has
            // passed after about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            onAllNodesWithText(courier).fetchSemanticsNodes().isNotEmpty()
        }
        // the fifth star of each of the three rows
        val star = hasClickAction() and hasParent(hasAnyChild(hasText(courier))) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        // Stars are clickable nodes without text whose parent also holds the courier label as a
        // child. Grouping their indexes by top edge splits them into rows, and keeping only groups
        // of exactly five drops any other node the matcher catches. The last index of each row is
        // then clicked as its fifth star.
        val stars = onAllNodes(star).fetchSemanticsNodes().withIndex().groupBy({ it.value.boundsInRoot.top }, { it.index }).values.filter { it.size == 5 }
        assertEquals(3, stars.size)
        // The click action is sent through semantics rather than as a touch, so it does not depend
        // on where the sheet is drawn.
        stars.forEach { onAllNodes(star)[it.last()].performSemanticsAction(SemanticsActions.OnClick) }
        onNodeWithText(app.getString(R.string.feedback_send)).performSemanticsAction(SemanticsActions.OnClick)

        waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(app.getString(R.string.rate_app_bottomsheet_title)).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText(app.getString(R.string.rate_app_dialog_rate_btn)).performSemanticsAction(SemanticsActions.OnClick)
        // Robolectric records the started intent instead of opening it, and its data must be the
        // store's market URI for this package.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(app).nextStartedActivity.data)
        // The rate-app sheet must close after the rate button is pressed.
        waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(app.getString(R.string.rate_app_bottomsheet_title)).fetchSemanticsNodes().isEmpty() }
    }
}
