/*
 * Builds a real basket through BasketApi against the stub backend, maps the server's answer to
 * domain rows, and composes the cart header, rows, summary and checkout bar from one fixed
 * BasketState. Taps are caught in two lists, CouponEvents and navigation models, and checked at
 * the end. The tall screen qualifier gives the lazy list room, so its items can be composed
 * without scrolling.
 */
package app.basket7

import testing.failingLogger
import testing.fake
import testing.signedIn
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.base.BaseModel
import app.basket.mapping.toBasketDomain
import app.basket.usecase.mergeProductState
import app.basket2.BasketCoordinator
import app.home.BasketState
import app.home.CouponEvent
import app.navigation.NavigationRoute
import basket.api.BasketApi
import com.valtalia.model_datasource.basket.BasketItemSourceInfoDto
import com.valtalia.model_datasource.basket.ProductInBasketDto
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.composeHost
import testing.WithStubBackend

/** The basket's rows, summary and checkout button show the basket the server holds after an add; clear asks for the dialog, checkout navigates. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class BasketListTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun anAddedProductIsListedAndCheckoutNavigates() {
        // The API is built over the signed-in helper and a BasketCoordinator with a settings fake.
        val api = BasketApi(signedIn(), BasketCoordinator(fake<app.settings4.SettingsRepository> { null }), failingLogger)
        // a reload whose caller is cancelled ends cancelled, rather than logged and answered with an empty basket
        runBlocking { async(start = CoroutineStart.UNDISPATCHED) { api.getBasket2() }.cancel() }
        // The stub server's first catalogue product; its ean goes into the add and its title is
        // looked for on screen.
        val milk = backend.server.catalogue.products.first()
        // The add answers with the server's basket, which is converted to the domain model; !!
        // fails the test if the answer is null.
        val basket = runBlocking { api.addToBasket2(ProductInBasketDto(milk.ean, 2, BasketItemSourceInfoDto("Search", null))) }!!.toBasketDomain()
        // Each row is built as the screen merges product state, with empty lists and an empty map
        // for the other inputs.
        val items = basket.items!!.map { it.toDisplayable(mergeProductState(basket, emptyList(), emptyMap(), it.ean, it), "") }
        // A fixed state, not loading, logged in and with no redirect to login; nothing changes it
        // while the test runs.
        val state = BasketState(basket = basket, isLoading = false, isUserLoggedIn = true, toLogin = false, productDisplayables = items)
        val events = CopyOnWriteArrayList<CouponEvent>()
        val routes = CopyOnWriteArrayList<BaseModel>()
        // The list takes the remaining height by weight, so the checkout bar stays below it in the
        // same column.
        compose.setContent {
            Column {
                LazyColumn(Modifier.weight(1f)) {
                    item { CartScreen.showCartContent(state) { events += it } }
                    // CartItemRenderer returns a composable that is applied to each item's scope,
                    // one item per product.
                    items.forEach { product -> item { CartItemRenderer(product, state, { events += it }, { routes += it })(this) } }
                    item { BasketSummary(state) {} }
                }
                CheckoutScreen.Checkout(state = state, color = Color.Black, events = { events += it }, onSendEvent = {}, navigationClicks = { routes += it })
            }
        }

        compose.onNode(hasText(milk.title)).assertExists()
        // The count is of distinct products: one product added with quantity 2 gives "Products
        // (1)".
        compose.onNode(hasText("Products (1)")).assertExists()
        // The quantity 2 may appear on more than one node, so only its presence is checked.
        assertTrue(compose.onAllNodes(hasText("2")).fetchSemanticsNodes().isNotEmpty())
        compose.onNode(hasText("Clear basket")).performClick()
        compose.onNode(hasText("Go to checkout")).performClick()
        // Waits for the clicks to be handled before the lists are read.
        compose.waitForIdle()
        // The two taps leave exactly one coupon event, and checkout's route carries false.
        assertEquals(listOf(CouponEvent.OnAddMoreProductsClicked), events.toList())
        assertEquals(listOf(NavigationRoute.NavigateToCheckout(false)), routes.toList())
    }
}
