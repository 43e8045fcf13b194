/*
 * Registers the deal details screen under a route that carries one Long ID. It builds a
 * BasketViewModel from that ID through Koin and passes its state, event handler and event source
 * to the age verification screen. Navigation requests from that screen come back as BaseModel
 * values. DealDetailsNavigator turns each known one into a back step or a route on another
 * destination.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import ageverification2.AgeVerificationScreen
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.basket6.BasketViewModel
import app.navigation.LoginNavigation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

object DealDetailsDestination : ComposeNavScreen() {
    const val NAME = "DEAL_DETAILS"
    private const val ROUTE = "deal_details"

    private const val ARG_ID = "ID"

    override val route: String
        get() = NAME

    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "${DealDetailsDestination.route}/{$ARG_ID}",
            arguments = listOf(
                navArgument(name = ARG_ID) {
                    type = NavType.LongType
                }
            )
        )

    override val screenName: String
        get() = ROUTE

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {

        super.Content(navController, args)

        // The ID reaches the view model as null when the entry has no arguments bundle. If the
        // bundle exists but lacks the key, Bundle.getLong yields 0.
        val viewModel = koinViewModel<BasketViewModel>(parameters = {
            parametersOf(args.arguments?.getLong(ARG_ID))
        })

        val state = viewModel.state

        val eventHandler = viewModel::handleEvent
        val navigator = DealDetailsNavigator(navController)

        val screen = AgeVerificationScreen
        screen.show(navController = navController, state = state.value, events = eventHandler, onAgeVerificationSuccess = viewModel.events, navigation = navigator)
    }

    private class DealDetailsNavigator(
        private val navController: NavHostController
    ) : (BaseModel) -> Unit {
        override fun invoke(event: BaseModel) {
            // Only back, product and add-address requests cause navigation, and every other event
            // is ignored.
            when (event) {
                is BaseModel.DefaultInstance -> navController.navigateUp()
                is LoginNavigation.LoginNavigationPhone -> navController.navigate(ProductDestination.buildRoute(event.ean))
                LoginNavigation.LoginNavigationBack -> navController.navigate(AddAddressDestination.buildRoute())
                else -> Unit
            }
        }
    }
}
