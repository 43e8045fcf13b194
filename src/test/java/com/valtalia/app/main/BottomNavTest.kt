package com.valtalia.app.main

import testing.onDashboard
import testing.appUser
import testing.click
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import addresses.AddressesRepository
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import app.core.PriceFormatter
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import java.time.Duration
import delivery.address.Address2
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend

/** The dashboard's bottom bar shows the basket's price, its basket tab opens the basket, whose stepper's + and − reach the server, and its middle button leads back to the dashboard. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BottomNavTest : WithAppStubBackend() {
    @Test
    fun theBasketTabOpensTheBasketAndShowsItsPrice() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        onDashboard(before = { koin -> // a delivery address: the basket row's + adds only with one chosen
            runBlocking { koin.get<AddressesRepository>().createAddress(Address2(0, "Prosta", "1", "Warszawa", "2", null, 52.23f, 21.0f, "00-850", null, null, null, true, null, true, false, null)); koin.get<AddressesRepository>().sync() } // stored before the screens read it
        }) { koin ->
            // a litre of milk (3.99) in the basket, as the product list's add button puts it there
            runBlocking { koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }

            // the dashboard's bottom bar: its badge shows the basket's total (the milk and the delivery fee) as the basket repository holds it
            val price = app.getString(R.string.all_pln_currency, PriceFormatter.stripZeroDecimals(PriceFormatter.formatPrice(koin.get<BasketRepository>().getBasketTotal())))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(price, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

            val basket = app.getString(R.string.bottom_nav_basket)
            click(basket) // the bar's tab
            // the basket screen: its title joins the tab's label
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(basket, useUnmergedTree = true).fetchSemanticsNodes().size == 2 }
            // and the milk's row further down its list (the list's debounce runs on the main looper's clock)
            val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
            onNode(list).performScrollToNode(hasText("Milk 2%"))
            onNode(list).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 1000f) } // the whole row above the checkout bar
            // its stepper (−, count, +) changes the milk's quantity, on the screen and in the server's basket
            val user = backend.server.appUser(koin)
            val row = hasAnySibling(hasText("Milk 2%"))
            fun step(button: Int, count: Int) { // button 0 = −, 1 = +
                val buttons = row and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
                val left = onAllNodes(buttons, useUnmergedTree = true).fetchSemanticsNodes().sortedBy { it.boundsInRoot.left }.takeLast(2)[button]
                onNode(buttons and SemanticsMatcher("#${left.id}") { it.id == left.id }, useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
                waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); onAllNodes(row and hasText("$count"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
                waitUntil(timeoutMillis = 30_000) { user.basket.map { it.quantity } == listOf(count) }
            }
            step(1, 2)
            step(0, 1) // the − after a + is sent too: the basket goes back down
            // the bar's middle button (the round one, without a label) leads back to the dashboard
            onNode(hasClickAction() and hasAnySibling(hasText(basket)) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performSemanticsAction(SemanticsActions.OnClick)
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
