/*
 * Runs the whole app on the stub backend. Before the dashboard shows, the server is given a
 * delivered order of two products for the app user. The test opens Buy it again, waits for both
 * titles, taps a clickable node inside the first product's card and expects the address prompt.
 */
package app.calnefen

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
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

/** The drawer's "Buy it again" lists what the user ordered before; adding one with no address chosen asks for an address. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BuyItAgainFromStartTest : WithAppStubBackend() {
    @Test
    fun theDrawersBuyItAgainListsTheOrderedProducts() = runEmptyComposeUiTest {
        // Only products that need no age verification are taken, the first two in catalogue order.
        val bought = backend.server.catalogue.products.filter { !it.verifyAge }.take(2) // milk and butter
        // The before block seeds the server's data for the app user ahead of the dashboard.
        onDashboard(before = { koin ->
            val user = backend.server.appUser(koin)
            bought.forEach { backend.server.shop.add(user, it.ean, 1) }
            backend.server.shop.order(user, null, null)!!.status = "Delivered"
        }) {
            click(text(R.string.bottom_nav_buy_it_again_label))
            // Titles are matched as substrings, since a card's text may hold more than the title.
            waitUntil(timeoutMillis = 30_000) { bought.all { onAllNodes(hasText(it.title, substring = true)).fetchSemanticsNodes().isNotEmpty() } }
            // the mistake: no delivery address chosen yet
            onAllNodes(hasClickAction() and hasAnyAncestor(hasText(bought[0].title, substring = true)))[0].performSemanticsAction(SemanticsActions.OnClick)
            // The prompt to fill in an address is the expected outcome of that tap.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.address_fill_your_address)).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
