/*
 * Adds the recommendations screen to navigation, with an optional boolean IS_FROM_ADD_ADDRESS path
 * argument that defaults to false. Content gets TinderViewModel from Koin and passes its state,
 * event handler, event stream, the flag and the NavHostController to RecommendationsTinderScreen.
 * That screen's callback either opens the add-address destination or pops back.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.navigation.NavigationEvent
import org.koin.androidx.compose.koinViewModel
import app.tinder.ui.RecommendationsTinderScreen
import app.recommendations.TinderViewModel

object RecommendationsDestination : ComposeNavScreen() {
    const val NAME = "RECOMMENDATIONS"
    const val ROUTE = "recommendations"

    override val route: String get() = NAME
    override val composableSettings: ComposableSettings
        get() {
            return ComposableSettings(
                route = "$NAME/{IS_FROM_ADD_ADDRESS}",
                arguments = listOf(
                    navArgument(name = "IS_FROM_ADD_ADDRESS") {
                        type = NavType.BoolType
                        defaultValue = false
                    }
                )
            )
        }
    override val screenName: String get() = ROUTE

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        val viewModel = koinViewModel<TinderViewModel>()
        // getBoolean gives false when the key is absent, and the elvis covers a null bundle, so
        // the flag is true only when a caller passed true.
        val isFromAddAddress = args.arguments?.getBoolean("IS_FROM_ADD_ADDRESS") ?: false

        RecommendationsTinderScreen(
            viewModel.state.value,
            viewModel::onTriggerEvent,
            isFromAddAddress,
            viewModel.events,
            navController,
        ) {
            when (it) {
                is NavigationEvent.OpenAddAddress ->{
                    // Builds the add-address route with a first argument of false and
                    // isFromRecommendations set to true. Event types other than the two listed
                    // fall through the when and do nothing.
                    navController.navigate(AddAddressDestination.buildRoute(false, isFromRecommendations = true))
                }
                is BaseModel.DefaultInstance -> navController.popBackStack()
            }
        }
    }
}
