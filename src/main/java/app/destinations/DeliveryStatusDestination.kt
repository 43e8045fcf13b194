/*
 * Shows the order status screen with OrderStatusViewModel from Koin and maps the navigation values
 * it emits to NavHostController calls. The view model's navigation is passed in along with the
 * onNavigate handler that acts on each value.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.delivery.ui.orderStatusScreen
import app.orderstatus.OrderStatusViewModel
import app.navigation.DeliveryStatusNavigation
import app.navigation.NavigationEvent
import org.koin.androidx.compose.koinViewModel

object DeliveryStatusDestination : ComposeNavScreen() {
    override val route: String = "DeliveryStatusUi"

    override val screenName: String = ROUTE

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        val ordersViewModel: OrderStatusViewModel = koinViewModel()

        orderStatusScreen(
            state = ordersViewModel.uiState.value,
            onEvent = ordersViewModel::onTriggerEvent,
            navigation = ordersViewModel.navigation,
            onNavigate = { destination: BaseModel
                ->
                when (destination) {
                    // Object values are matched here by equality. Values outside these branches
                    // are ignored, since the when has no else.
                    BaseModel.DefaultInstance -> navController.navigateUp()
                    DeliveryStatusNavigation.WaitingGame -> navController.navigate(OrderWaitingGameDestination.route)
                    DeliveryStatusNavigation.GarriLio -> navController.navigate(GarriLioScreen.route)
                    is DeliveryStatusNavigation.OrderDetails -> navController.navigate(
                        OrderDetailsDestination.buildRoute(destination.orderId, false)
                    )

                    is NavigationEvent.NavigateForward -> {
                        // The dashboard navigation runs first, so the order details screen is
                        // pushed after it. That screen is opened with true here, unlike the false
                        // in the branch above.
                        DashboardDestination.navigateToRoute(navController, false)
                        navController.navigate(
                            OrderDetailsDestination.buildRoute(destination.orderId, true)
                        )
                    }
                }
            }
        )
    }

    const val ROUTE = "delivery_status"
}
