package checkout2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import addresses.AddressesRepository
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import delivery.address.Address2
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.click
import testing.onDashboard

@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.waitForText(text: String) =
    waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

private fun views(root: View): Sequence<View> =
    sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

/** The resumed activity's views (the checkout's PayU chooser and day picker are views). */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.screenViews(): List<View> {
    var found: List<View> = emptyList()
    runOnUiThread { found = views(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single().window.decorView).toList() }
    return found
}

/**
 * With an address and two litres of milk, from the dashboard (its drawer's coupons, then the bottom bar's basket tab) to
 * the basket and its "Go to checkout"; [before] runs once the user is signed in, [block] at the checkout.
 */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.atCheckout(before: (Koin) -> Unit = {}, block: (Koin) -> Unit) = onDashboard(before = { koin ->
    before(koin)
    runBlocking {
        koin.get<AddressesRepository>().createAddress(Address2(0, "Prosta", "1", "Warszawa", "2", null, 52.23f, 21.0f, "00-850", null, null, null, true, null, true, false, null))
        koin.get<AddressesRepository>().sync() // stored before the screens read it (see CheckoutOrderTest's checkout())
        koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 2, Outcome.Idle))
    }
}) { koin ->
    val app = RuntimeEnvironment.getApplication()
    click(app.getString(R.string.drawer_coupons))
    waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isEmpty() }
    click(app.getString(R.string.bottom_nav_basket))
    // the basket's list debounces on the main looper's clock
    waitUntil(timeoutMillis = 30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        onAllNodesWithText(app.getString(R.string.cart_checkout_button)).fetchSemanticsNodes().isNotEmpty()
    }
    click(app.getString(R.string.cart_checkout_button))
    // the order button is enabled once the checkout's start (basket and payment methods loaded) is done
    waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(app.getString(R.string.bag_place_order)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    block(koin)
}

/** The checkout top bar's back button (beside its title). */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.checkoutBack() =
    onNode(hasClickAction() and hasAnySibling(hasText(RuntimeEnvironment.getApplication().getString(R.string.checkout_navbar_title)))).performClick()
