package app.orders

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.onDashboard
import testing.text

/** The drawer's "Orders" lists the user's orders from the server (issue 8 job 4); tapping one opens its details. */
@RunWith(ManifestProvidersTestRunner::class)
// a tall screen: the drawer (a lazy list) composes its entries
@Config(application = ValtaliaApplication::class, qualifiers = "w411dp-h1600dp")
@OptIn(ExperimentalTestApi::class)
class OrdersFromStartTest : WithAppStubBackend() {
    @Test
    fun theDrawersOrdersListsTheOrdersAndOpensOne() = runEmptyComposeUiTest {
        val products = backend.server.catalogue.products.filter { !it.verifyAge }
        fun shown(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        onDashboard(before = { koin ->
            val user = backend.server.appUser(koin)
            products.take(2).forEach { backend.server.shop.add(user, it.ean, 1); backend.server.shop.order(user, null, null)!!.status = "Completed" }
        }) { koin ->
            val orders = backend.server.appUser(koin).orders.map { text(R.string.order_details_order_no).format(it.id) }
            click(text(R.string.drawer_orders))
            waitUntil(timeoutMillis = 30_000) { orders.all { shown(it) } }
            click(orders[1])
            waitUntil(timeoutMillis = 30_000) { shown(text(R.string.order_details_support)) && shown(text(R.string.order_completed_message)) }
        }
    }
}
