/*
 * Renders showFeedbackSheet in a bare ComponentActivity for a completed order 42 with one product
 * line. The sheet's input flows are empty, the tip callback does nothing, and order events are
 * collected into a thread-safe list. The test checks the texts shown and that OrderFinished is
 * emitted just by composing this state. It then checks that clicking "Rate order" emits
 * ShowBottomSheet.
 */
package app.orders.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.checkout.delivery.SummaryState
import app.order4.FeedbackAction
import app.order4.FeedbackBottomSheetState
import app.order4.OrderDetailsState
import app.order4.OrderEvent
import app.order4.OrderStatus
import app.processing2.SimpleProductItem
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.composeHost

/** The order details screen of a delivered, unrated order: it shows the order and its lines, reports the order finished, and its rate button opens the feedback sheet. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsScreenTest {
    /**
     * Not annotated as a rule itself: composeHost wraps it in the RuleChain below, and that chain
     * is what JUnit applies.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun deliveredOrderShowsItsLinesAndRateOpensTheSheet() {
        val events = CopyOnWriteArrayList<OrderEvent>()
        val state = OrderDetailsState(
            status = OrderStatus.Completed,
            orderId = 42,
            orderDate = "14.12.2026",
            products = listOf(SimpleProductItem("", "Milk", "1 l", 3.5f, 2, false)),
            summary = SummaryState(total = 17f, itemsTotal = 7f, deliveryCost = 10f),
        )
        compose.setContent {
            // The arguments are, in order, the state, the sheet state, three input flows, the
            // order-event callback and the tip callback, which ignores tips here.
            showFeedbackSheet(state, FeedbackBottomSheetState(), emptyFlow(), emptyFlow(), emptyFlow(), { events += it }, {})
        }

        compose.onNode(hasText("Order no. 42")).assertExists()
        compose.onNode(hasText("Milk")).assertExists()
        compose.onNode(hasText("Order completed")).assertExists()
        // Checked before any interaction, so the event must come from composing a Completed state.
        assertTrue(events.contains(OrderEvent.OrderFinished))
        // Matching hasClickAction as well picks the button rather than any other node with that
        // text, and performScrollTo brings the button into view before the click.
        compose.onNode(hasText("Rate order") and hasClickAction()).performScrollTo().performClick()
        // Lets the click's effects settle before the collected events are read.
        compose.waitForIdle()
        assertTrue(events.contains(FeedbackAction.ShowBottomSheet))
    }
}
