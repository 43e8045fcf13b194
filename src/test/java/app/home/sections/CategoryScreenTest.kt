/*
 * Renders SpecialCategoryScreen.Screen directly with a fixed CategoryState and records what its
 * callbacks receive. The state holds two top-level categories: Dairy, with a Milk subcategory, and
 * Bakery. A tap on a product must hand a CartNavigationProduct with its EAN to the open callback.
 * A tap on the Bakery tab must send one CategoryOpened event and show Bakery's product once the
 * clock is advanced.
 */
package app.home.sections

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import app.base.BaseModel
import app.category.CategoryEvent
import app.category.CategoryState
import app.category2.CategoryDisplayableItem
import app.navigation.CartNavigation
import app.processing2.ProductDisplayableItem
import app.processing2.ProductState
import gradient.Gradient
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.composeHost

/** The category screen lists the opened category's products by subcategory; tapping one opens it, another tab is opened through the view model's event. */
@RunWith(RobolectricTestRunner::class)
class CategoryScreenTest {
    /**
     * This is not registered as a rule by itself; it is handed to composeHost, whose chain is the
     * registered rule.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    /**
     * Each product is in stock with quantity 5 and no promo; only the EAN and title differ between
     * products.
     */
    private fun product(ean: String, title: String) = ProductDisplayableItem(ean = ean, categoryId = 1, title = title, subtitle = "", headline = "",
        price = 3.49f, priceBeforePromo = null, promoText = null, packInfo = "", imagePath = "", isPromo = false, isNew = false,
        isCold = false, isHit = false, isBundle = false, productState = ProductState.InStock(0, 5), quantity = 5, verifyAge = false,
        pricePerUnitText = null)

    /**
     * The category's id fills two of the constructor's fields, with subcategories and products
     * optional.
     */
    private fun category(id: Long, name: String, subs: List<CategoryDisplayableItem> = emptyList(), products: List<ProductDisplayableItem> = emptyList()) =
        CategoryDisplayableItem(id, null, id, name, "", "", Gradient.Color("#FFFFFF"), false, subs, products)

    @Test
    fun productsOfTheOpenedCategoryShowAndOpen() {
        val milk = category(11, "Milk", products = listOf(product("5900000000011", "Milk 2%")))
        val dairy = category(1, "Dairy", subs = listOf(milk))
        val bakery = category(2, "Bakery", products = listOf(product("5900000000035", "Bread")))
        // initialPage 0 opens Dairy, so Milk 2% shows through its subcategory, while Bread sits on
        // the unopened Bakery page.
        val state = CategoryState(initialPage = 0, categories = listOf(dairy, bakery), mainCategoryTitle = "Dairy")
        val events = mutableListOf<CategoryEvent>()
        val opened = mutableListOf<BaseModel>()
        // The frame clock is driven by hand: waiting for idle then never hangs on a running animation.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            // The fourth and sixth arguments collect events and opened items; the other callbacks
            // do nothing.
            SpecialCategoryScreen.Screen(state, emptyFlow(), emptyFlow(), { events += it }, {}, { opened += it }, {}, rememberNavController())
        }

        compose.onNodeWithText("Milk 2%", substring = true).performClick()
        assertEquals("5900000000011", (opened.single() as CartNavigation.CartNavigationProduct).ean)

        compose.onNodeWithText("Bakery").performClick()
        // With the clock driven by hand, the page change finishes only once time is advanced, here
        // by one second.
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("Bread", substring = true).assertExists()
        // Opening the other tab yields exactly one event, and it carries the Bakery category.
        assertEquals(bakery, (events.single() as CategoryEvent.CategoryOpened).category)
    }
}
