/*
 * Registers the order details screen under a route that carries an order id and a feedback flag,
 * and builds matching routes for callers. When shown, it reads both arguments back and passes them
 * to a Koin-provided OrderReviewViewModel. It then renders the feedback sheet from that view
 * model's state values and flows. Navigation events raised by the sheet are mapped to going back,
 * opening the dashboard, or opening the referral screen.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.base.ComposeNavScreen.ComposableSettings
import app.navigation.NavigationEvent
import app.order4.OrderReviewViewModel
import app.orders.ui.showFeedbackSheet
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

object OrderDetailsDestination : ComposeNavScreen() {

    override val screenName = "order_details"

    override val route = "OrderDetailsScreen"

    /**
     * Built anew on each read; the segment names in this template must match the keys read in
     * Content and the order used by buildRoute.
     */
    override val composableSettings: ComposableSettings
        get() =
            ComposableSettings(
                route = "$route/{orderId}/{showFeedback}",
                arguments = listOf(
                    navArgument(
                        "orderId",
                    ) {
                        type = NavType.LongType
                    },
                    navArgument("showFeedback") {
                        type = NavType.BoolType
                        defaultValue = false
                    },
                ),
            )

    /**
     * Fills the template positionally, so buildRoute(42, true) gives "OrderDetailsScreen/42/true".
     */
    fun buildRoute(orderId: Long, showFeedback: Boolean) = "$route/$orderId/$showFeedback"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        // arguments is nullable, so both values can be null, and they are passed to the view model
        // as they are.
        val orderId = args.arguments?.getLong("orderId")
        val showFeedback = args.arguments?.getBoolean("showFeedback")
        val viewModel = koinViewModel<OrderReviewViewModel> {
            parametersOf(
                orderId,
                showFeedback,
            )
        }
        showFeedbackSheet(
            viewModel.screenState.value,
            viewModel.bannerState.value,
            viewModel.loadingFlow,
            viewModel.retryFlow,
            viewModel.actionFlow,
            viewModel::handleEvent,
            viewModel::onTriggerTipsEvent,
        ) {
            // There is no else branch, so any other event is ignored.
            when (it) {
                BaseModel.DefaultInstance -> navController.popBackStack()
                NavigationEvent.Drawer -> DashboardDestination.navigateToRoute(navController, false)
                NavigationEvent.Referrals -> navController.navigate(GarriLioScreen.route)
            }
        }
    }
}
