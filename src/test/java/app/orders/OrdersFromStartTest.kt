/*
 * Signs in to the dashboard with two completed orders placed on the stub server, one for each of
 * the first two products that need no age verification. The test opens Orders from the drawer and
 * waits until both order numbers show. It then opens the second order and taps the rightmost
 * tappable node on the support row. Robolectric's shadow application records the activities
 * started. The test drains that record before the tap, so the next intent read is the one the tap
 * started, and it must be a dial to the support number.
 */
package app.orders

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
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
import testing.click
import testing.onDashboard
import testing.text

/** The drawer's "Orders" lists the user's orders from the server; tapping one opens its details, whose phone, with no courier to call, dials support. */
@RunWith(ManifestProvidersTestRunner::class)
// a tall screen: the drawer (a lazy list) composes its entries
@Config(application = ValtaliaApplication::class, qualifiers = "w411dp-h1600dp")
@OptIn(ExperimentalTestApi::class)
class OrdersFromStartTest : WithAppStubBackend() {
    @Test
    fun theDrawersOrdersListsTheOrdersAndOpensOne() = runEmptyComposeUiTest {
        // Products flagged verifyAge are left out of the orders placed.
        val products = backend.server.catalogue.products.filter { !it.verifyAge }
        fun shown(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        // before runs ahead of the dashboard. For each of the two products it adds one unit to the
        // basket, orders it and marks the order Completed, so the user ends with two orders.
        onDashboard(before = { koin ->
            val user = backend.server.appUser(koin)
            products.take(2).forEach { backend.server.shop.add(user, it.ean, 1); backend.server.shop.order(user, null, null)!!.status = "Completed" }
        }) { koin ->
            val orders = backend.server.appUser(koin).orders.map { text(R.string.order_details_order_no).format(it.id) }
            click(text(R.string.drawer_orders))
            waitUntil(timeoutMillis = 30_000) { orders.all { shown(it) } }
            // orders[1] is the second order in the server's list for the user.
            click(orders[1])
            waitUntil(timeoutMillis = 30_000) { shown(text(R.string.order_details_support)) && shown(text(R.string.order_completed_message)) }
            // the support row's phone (its last tappable circle): a delivered order has no courier to call, so it dials support
            val row = onAllNodesWithText(text(R.string.order_details_support)).fetchSemanticsNodes().single().boundsInRoot
            val tappable = onAllNodes(hasClickAction())
            // Keeps the tappable nodes whose vertical bounds overlap the row's and takes the one
            // whose left edge is furthest right. For example, with the row spanning 500 to 560, a
            // node at 510 to 550 with left 20 and one at 505 to 555 with left 340, the second
            // one's index is chosen.
            val phone = tappable.fetchSemanticsNodes().withIndex().filter { (_, n) -> n.boundsInRoot.top < row.bottom && n.boundsInRoot.bottom > row.top }.maxBy { it.value.boundsInRoot.left }.index
            val app = RuntimeEnvironment.getApplication()
            // Each nextStartedActivity call removes one recorded intent, so looping until null
            // empties the record.
            while (shadowOf(app).nextStartedActivity != null) Unit
            tappable[phone].performSemanticsAction(SemanticsActions.OnClick)
            // The first intent started after the tap, expected to be the dial intent.
            val dialed = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dialed.action)
            assertEquals(Uri.parse("tel:+15555550100"), dialed.data)
        }
    }
}
