/*
 * Opens showFeedbackSheet with a sheet state that allows a tip and has the Other-tip dialog open.
 * Tip choices and order events go into two lists. Typing 25 and pressing Confirm must record one
 * PlnTipClick(25f) and one Back event. Typing 1001 leaves Confirm disabled, and clicking it anyway
 * records nothing. JUnit makes a new instance for each test method, so each test starts with empty
 * lists.
 */
package app.orders.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.model.TipSource
import app.order4.FeedbackBottomSheetState
import app.order4.OrderDetailsState
import app.order4.OrderEvent
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.composeHost

/** "Other" tip on the order's feedback sheet: the typed amount is the tip picked, then the sheet closes; over 1000 it can't be confirmed. */
@RunWith(RobolectricTestRunner::class)
class OtherTipSheetTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    private val tips = mutableListOf<TipSource>()
    private val events = mutableListOf<OrderEvent>()

    /**
     * Every test calls this first; the other three flows are empty, so nothing but the typed input
     * and clicks drive the dialog.
     */
    private fun showSheet() {
        compose.setContent {
            showFeedbackSheet(
                state = OrderDetailsState(),
                feedbackBottomSheetState = FeedbackBottomSheetState(canLeaveATip = true, showOtherTipDialog = true),
                bottomSheetValueState = emptyFlow(),
                cleanPaymentMethods = emptyFlow(),
                sendRateFlow = emptyFlow(),
                onEvent = { events += it },
                tipsEvents = { tips += it },
            )
        }
    }

    @Test
    fun theTypedAmountIsTheTipPicked() {
        showSheet()
        compose.onNodeWithText("Enter the tip amount").assertExists()
        // onNode needs a single match, so the amount field must be the only node in the
        // composition that accepts text.
        compose.onNode(hasSetTextAction()).performTextInput("25")
        compose.onNodeWithText("Confirm").performClick()
        compose.waitForIdle()
        // The typed "25" comes back as the Float 25f in the tip picked, and the sheet closing
        // shows as a single Back event.
        assertEquals(listOf<TipSource>(TipSource.PlnTipClick(25f)), tips)
        assertEquals(listOf<OrderEvent>(OrderEvent.Back), events)
    }

    @Test
    fun anAmountOverAThousandCantBeConfirmed() {
        showSheet()
        compose.onNode(hasSetTextAction()).performTextInput("1001")
        // assertIsNotEnabled fails the test if Confirm is enabled; the click is still sent, to
        // check that the disabled button does nothing.
        compose.onNodeWithText("Confirm").assertIsNotEnabled().performClick()
        compose.waitForIdle()
        assertEquals(emptyList<TipSource>(), tips)
        assertEquals(emptyList<OrderEvent>(), events)
    }
}
