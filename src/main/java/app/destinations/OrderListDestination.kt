/*
 * Shows the order list from OrdersViewModel state and forwards user events to the view model.
 * Navigation requests become either back navigation or opening the chosen order's details with the
 * feedback sheet turned off.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.navigation.OrderRoute
import app.orders.OrdersViewModel
import app.orders.ui2.OrderListContent
import org.koin.androidx.compose.koinViewModel

object OrderListDestination : ComposeNavScreen() {

    override val screenName = "order_list"

    override val route = "OrderListScreen"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        val viewModel = koinViewModel<OrdersViewModel>()
        OrderListContent(
            viewModel.state.value,
            viewModel::onTriggerEvent,
        ) {
            // For example, an OrderRoute.WithId with id 7 navigates to
            // "OrderDetailsScreen/7/false"; any other event is left unhandled.
            when (it) {
                BaseModel.DefaultInstance -> navController.popBackStack()
                is OrderRoute.WithId -> navController.navigate(
                    OrderDetailsDestination.buildRoute(
                        it
                            .id,
                        false,
                    ),
                )
            }
        }
    }
}
