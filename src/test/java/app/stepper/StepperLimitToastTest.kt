/*
 * Caps the stub shop's stock of one product at 1 and puts that single unit in the basket. From the
 * dashboard it opens Dairy and then the milk product. The + button is located by layout: among
 * Button-role nodes, it is the nearest one to the right of a node reading "1" on the same row.
 * Clicking it must raise a toast with the limit-reached text.
 */
package app.stepper

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.onDashboard
import testing.text

/** The shop has one litre of milk left and it is in the basket: the product screen's stepper shows 1, and its + says the limit is reached. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class StepperLimitToastTest : WithAppStubBackend() {
    @Test
    fun plusAtTheLimitSaysSo() = runEmptyComposeUiTest {
        // Set before the dashboard loads, so the app sees a stock of one for this EAN.
        backend.server.shop.stock["5900000000011"] = 1
        onDashboard { koin ->
            runBlocking { koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }
            click("Dairy")
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText("Milk 2%", substring = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(hasText("Milk 2%", substring = true) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
            // the product screen's counter: −, 1, + (its state comes through a debounce on the main looper's clock); + is the button right of the 1
            val buttons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
            // For each node reading exactly "1", this keeps the buttons whose left edge is at or
            // past that node's right edge and whose vertical centre lies within 2 px of it. It
            // takes the leftmost of those and returns the first such button found, or null. For
            // example, a "1" spanning x 100–120 at y 500, with buttons at x 60 and x 130 on y 500,
            // gives the button at 130.
            fun plus() = onAllNodes(hasText("1"), useUnmergedTree = true).fetchSemanticsNodes().firstNotNullOfOrNull { count ->
                onAllNodes(buttons, useUnmergedTree = true).fetchSemanticsNodes()
                    .filter { it.boundsInRoot.left >= count.boundsInRoot.right && kotlin.math.abs(it.boundsInRoot.center.y - count.boundsInRoot.center.y) < 2f }.minByOrNull { it.boundsInRoot.left }
            }
            // Each poll advances the main looper 20 ms, so the debounced counter state can arrive.
            waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); plus() != null }
            val plus = plus()!!
            // The fetched node cannot be clicked directly, so it is found again by its semantics
            // id, which pins the click to that exact node.
            onNode(buttons and SemanticsMatcher("#${plus.id}") { it.id == plus.id }, useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
            waitForIdle()
            // Only the latest toast is read, so any toast shown after the click would replace the
            // one expected.
            assertEquals(text(R.string.products_limit_reached), ShadowToast.getTextOfLatestToast())
        }
    }
}
