package checkout2

import android.widget.RadioButton
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.core.PriceFormatter
import app.tips.TipsViewModel
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.idleUntil

/** Ordering now from the checkout screen, which the promo bar leaves uncovered: a method picked in the PayU chooser, a comment and a tip; the server's order holds both; the tip, saved, is the next start's chosen tip. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CheckoutPlaceOrderTest : WithAppStubBackend() {
    @Test
    fun anOrderPlacedFromTheScreenHoldsTheCommentAndTheTip() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        atCheckout { koin ->
            mainClock.advanceTimeBy(1_500) // past the promo bar's debounce: the checkout (from the basket) hides it
            onAllNodesWithText(app.getString(R.string.cart_reduce_delivery_fee_to_free_shipping).substringAfter("%s"), substring = true, useUnmergedTree = true).assertCountEquals(0)
            // the chooser lists the shop's pay-by-link methods once the checkout's start (on the main looper) loaded them; one is picked
            idleUntil { screenViews().any { it is RadioButton && it.text == "mTransfer" } }
            runOnUiThread { screenViews().filterIsInstance<RadioButton>().first { it.text == "mTransfer" }.performClick() }
            onNode(hasSetTextAction()).performTextInput("Ring twice")
            click(app.getString(R.string.all_pln_currency, PriceFormatter.formatPrice(8)))
            onAllNodes(isToggleable())[0].performClick() // "Save my choice"
            click(app.getString(R.string.bag_place_order))
            // the order is placed on the main looper's coroutines: idled while waiting
            idleUntil { backend.server.appUser(koin).orders.singleOrNull()?.tipAmount != null }
            val order = backend.server.appUser(koin).orders.single()
            assertEquals("Ring twice", order.comment)
            assertEquals(8.0, order.tipAmount!!, 0.001)
            // the next start's tips (built as Koin builds them) choose the saved tip
            val nextStart = TipsViewModel(koin.get(), koin.get())
            idleUntil { nextStart.lastTipValue == 8f }
        }
    }
}
