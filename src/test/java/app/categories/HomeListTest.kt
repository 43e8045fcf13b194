/*
 * Composes HomeList on its own with a hand-built HomeState: one category, no bestsellers and no
 * address. Navigation models from taps are collected in a list. The test checks the address
 * prompt, the missing bestsellers header and the model a category tap produces.
 */
package app.categories

import androidx.activity.ComponentActivity
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.actions.CloseAction
import app.base.BaseModel
import app.category2.CategoryDisplayableItem
import app.checkout2.HomeState
import app.navigation.OnboardingNavigation
import com.valtalia.app.R
import gradient.Gradient
import openinghours.OpeningState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.composeHost
import testing.text
import tutorial.state.NewContentVisitedState

/**
 * The home list shows the categories from the home state; tapping one opens that category. With no bestsellers
 * (an empty answer) their row and its header stay out, and with no address yet the top bar asks for one.
 */
@RunWith(RobolectricTestRunner::class)
class HomeListTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun tappingCategoryOpensIt() {
        // Only 42L and "Fruit" matter here: the title is the tap target and 42L is the value the
        // navigation must carry.
        val category = CategoryDisplayableItem(1, null, 42L, "Fruit", "", "", Gradient.Color("#FFFFFF"), false, emptyList(), emptyList())
        // Arguments are positional; only the categories list holds an item, the other lists are
        // empty and the nullable fields are null.
        val state = HomeState(false, true, listOf(category), emptyList(), emptyList(), emptyList(), null, null, false,
            NewContentVisitedState(true, true), false, false, OpeningState.Unknown(), false, true, CloseAction.instance,
            null, false, false, emptyList(), null, false)
        val navigated = mutableListOf<BaseModel>()
        compose.setContent {
            // The drawer starts closed and the other listeners are no-ops; only onNavigate is
            // recorded.
            HomeList(state, rememberDrawerState(DrawerValue.Closed), onNavigate = { navigated += it }, homeEventListener = {},
                promoSliderEventListener = {}, onPromoSliderEvent = {})
        }

        // With no address set, the top bar shows the choose-address text.
        compose.onNodeWithText(text(R.string.home_choose_address)).assertExists()
        // An empty bestsellers list leaves their header out.
        compose.onNodeWithText(text(R.string.home_bestsellers_title)).assertDoesNotExist()
        compose.onNodeWithText("Fruit").performClick()

        // single() fails if the tap navigates zero times or more than once; the cast fails unless
        // the model is the timed onboarding navigation.
        assertEquals(42L, (navigated.single() as OnboardingNavigation.OnboardingNavigationTimed).value)
    }
}
