/*
 * Shows the deals screen behind an age check: it takes HomeViewModel from Koin and hands its
 * current UI state, event handler and event stream to AgeVerificationScreen. Each navigation value
 * that screen emits becomes a NavHostController call, and super.Content runs before any of this.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ageverification.AgeVerificationScreen
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.deals.HomeViewModel
import app.navigation.DetailsNavigation
import org.koin.androidx.compose.koinViewModel

object DealsDestination : ComposeNavScreen() {

    /**
     * The route uses the upper-case TITLE while screenName uses the lower-case ROUTE, so the two
     * strings differ.
     */
    override val route = TITLE

    override val composableSettings = ComposableSettings(TITLE)

    override val screenName: String = ROUTE

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)

        val viewModel: HomeViewModel = koinViewModel()

        // For a details event with id 42 the route becomes DealDetailsDestination.NAME followed by
        // "/42". A back event goes to DashboardDestination.routeFor(false). Any other value
        // matches no branch and nothing happens.
        AgeVerificationScreen(
            navController = navController,
            state = viewModel.uiState.value,
            events = viewModel::handleEvent,
            onAgeVerificationSuccess = viewModel.events,
            navigation = { destination ->
                when (destination) {
                    is BaseModel.DefaultInstance -> navController.navigateUp()
                    is DetailsNavigation.NavigateToDetails -> navController.navigate(
                        DealDetailsDestination.NAME + "/" + destination.id
                    )

                    is DetailsNavigation.DetailsNavigationEan -> navController.navigate(
                        ProductDestination.buildRoute(destination.ean)
                    )

                    DetailsNavigation.DetailsNavigationBack -> {
                        navController.navigate(
                            DashboardDestination.routeFor(false)
                        )
                    }
                }
            }
        )
    }

    const val TITLE = "DEALS"
    const val ROUTE = "deals"
}
