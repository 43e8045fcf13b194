/*
 * Hosts the game shown while an order is pending, wiring OrderWaitingViewModel's event handler, UI
 * state and event stream into GameScreen. It also reacts to the navigation results the game
 * reports.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.game.screen.GameScreen
import app.orderwait.OrderWaitingViewModel
import app.navigation.GameRoute
import org.koin.androidx.compose.koinViewModel

object OrderWaitingGameDestination : ComposeNavScreen() {

    override val screenName = "order_waiting_game"

    override val route = "ORDER_WAITING_GAME"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        val viewModel = koinViewModel<OrderWaitingViewModel>()
        GameScreen(viewModel::onTriggerEvent, viewModel.uiState.value, viewModel.uiEvents) {
            // Any event that matches neither of the first two branches falls to else and does
            // nothing.
            when (it) {
                is GameRoute.WithId -> {
                    // This runs before the details navigation, so the details screen with feedback
                    // turned on is navigated to last and becomes the current destination.
                    DashboardDestination.navigateToRoute(navController, false)
                    navController.navigate(
                        OrderDetailsDestination.buildRoute(
                            it.id,
                            true,
                        ),
                    )
                }

                is BaseModel.DefaultInstance -> navController.popBackStack()
                else -> Unit
            }
        }
    }
}
