package product.ui

import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.composeHost

/** The product images' auto-advancing pager (as the product screen shows it with its rotation on) keeps each page in view for three seconds before sliding to the next. */
@RunWith(RobolectricTestRunner::class)
class ProductImagePagerTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun eachPageStaysThreeSecondsBeforeTheNext() {
        val images = listOf("Image 1", "Image 2", "Image 3")
        fun shown() = images.filter { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() && compose.onNodeWithText(it).isDisplayed() }
        // The frame clock is driven by hand, so the pager's pause and its scroll happen only as the test moves time on.
        compose.mainClock.autoAdvance = false
        compose.setContent { PagerWithIndicator(items = images, drugTypeEnabled = true) { Text(images[it]) } }

        compose.mainClock.advanceTimeBy(1_000)
        assertEquals(listOf("Image 1"), shown())
        compose.mainClock.advanceTimeBy(3_000) // past the three-second pause and the slide that follows it
        assertEquals(listOf("Image 2"), shown())
    }
}
