/*
 * Opens a list for one special category, whose code travels as a string route argument. The code
 * is passed to a PromotionViewModel from Koin, and that view model's state, action and
 * notification flows and handlers feed SpecialCategoryScreen. Item clicks and promo effects go
 * through two small handlers that leave all navigation to CategoryDestination, so this destination
 * defines no targets of its own. buildRoute produces the concrete path that fills the argument
 * pattern.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.category.PromotionViewModel
import app.home.sections.SpecialCategoryScreen
import app.promo2.Effect
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

object SpecialCategoryDestination : ComposeNavScreen() {
    private const val NAME = "SpecialCategory"
    private const val ROUTE = "special_category"

    private const val ARG_SPECIAL_CATEGORY_CODE = "specialCategoryCode"

    override val route: String
        get() = NAME

    override val screenName: String
        get() = ROUTE

    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "${SpecialCategoryDestination.route}/{specialCategoryCode}",
            arguments = listOf(
                navArgument(ARG_SPECIAL_CATEGORY_CODE) {
                    type = NavType.StringType
                }
            )
        )

    /**
     * For example, buildRoute("summer") yields "SpecialCategory/summer", which matches the pattern
     * above, and the code is inserted as given.
     */
    fun buildRoute(categoryCode: String): String =
        "${SpecialCategoryDestination.route}/$categoryCode"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)

        val screenViewModel = koinViewModel<PromotionViewModel>(parameters = {
            parametersOf(null, null, args.arguments?.getString(ARG_SPECIAL_CATEGORY_CODE))
        })
        val screen = SpecialCategoryScreen

        val state = screenViewModel.uiState
        screen.Screen(state = state.value,
            actionFlow = screenViewModel.actionFlow,
            notificationFlow = screenViewModel.notificationFlow,
            eventHandler = screenViewModel::onTriggerEvent,
            promoHandler = screenViewModel::onUiEvent,
            clickHandler = SpecialCategoryItemClickHandler(navController),
            promoClickHandler = SpecialCategoryPromoClickHandler(navController),
            navController = navController
        )
    }

    private class SpecialCategoryItemClickHandler(
        private val navController: NavHostController
    ) : Function1<BaseModel, Unit> {
        override fun invoke(item: BaseModel) {
            CategoryDestination.navigateTo(item, navController)
        }
    }

    private class SpecialCategoryPromoClickHandler(
        private val navController: NavHostController
    ) : Function1<Effect, Unit> {
        override fun invoke(effect: Effect) {
            CategoryDestination.handleNavigation(effect, navController)
        }
    }
}
