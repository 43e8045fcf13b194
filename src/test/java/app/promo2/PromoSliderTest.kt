/*
 * Composes PromoSlider on its own with one product slide and a callback that records every action,
 * taps the slide's Add label and checks the recorded add request. No backend or Koin is involved,
 * and the action list is the only output read.
 */
package app.promo2

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.actions.CloseAction
import app.analytics3.AnalyticsScreenEvent
import app.processing2.ProductDisplayableItem
import app.processing2.ProductState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import slider.SliderProductItem
import testing.composeHost

/** The promo slider's product slide: tapping its add pill asks to add that product to the basket. */
@RunWith(RobolectricTestRunner::class)
class PromoSliderTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun addPillAddsTheSlidesProduct() {
        val milk = ProductDisplayableItem(ean = "5900000000011", categoryId = 1, title = "Milk 2%", subtitle = "1 l", headline = "",
            price = 3.49f, priceBeforePromo = null, promoText = null, packInfo = "", imagePath = "", isPromo = false, isNew = false,
            isCold = true, isHit = true, isBundle = false, productState = ProductState.InStock(0, 5), quantity = 5, verifyAge = false,
            pricePerUnitText = null)
        // Receives every action the slider sends through its action callback, in order.
        val actions = mutableListOf<Action>()
        compose.setContent {
            PromoSlider(360f, listOf(SliderProductItem(milk)), CloseAction.instance, { actions += it }, {}, AnalyticsScreenEvent.DashboardViewEvent.instance)
        }

        compose.onNodeWithText("Add").performClick()

        // single fails if the tap sent no AddProduct or more than one.
        val add = actions.filterIsInstance<Action.AddProduct>().single()
        // The request must name the slide's product by both its EAN and its title.
        assertEquals(listOf("5900000000011", "Milk 2%"), listOf(add.ean, add.title))
    }
}
