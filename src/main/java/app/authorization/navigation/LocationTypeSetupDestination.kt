/*
 * Shows the location-choosing content with state and events from a Koin-provided BasketViewModel,
 * and maps its navigation clicks onto the NavHostController. A DefaultInstance click pops back,
 * while Dashboard and EnterAddress each navigate forward: to the dashboard route built with true,
 * and to the add-address route flagged as onboarding. Both forward moves share the option lambdas
 * at the bottom. Those lambdas pop the back stack down to the dashboard route built with false and
 * keep that entry.
 */
package app.authorization.navigation

import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.base.ComposeNavScreen.ComposableSettings
import app.navigation.NavigationEvent
import app.basket4.BasketViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import org.koin.androidx.compose.koinViewModel
import app.destinations.DashboardDestination
import app.destinations.AddAddressDestination
import app.login.ChooseLocationContent

object LocationTypeSetupDestination : ComposeNavScreen() {

    val routeName: String = "LocationTypeSetup"
    override val route: String get() = routeName
    /**
     * A getter rather than an initializer, so it reads routeKey at call time even though routeKey
     * is declared below it.
     */
    override val screenName: String get() = routeKey
    val routeKey: String = "location_type_setup"

    /**
     * Registered under the bare route name with no arguments, matching route.
     */
    override val composableSettings: ComposableSettings
        get() = ComposableSettings(route = routeName)

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)

        val viewModel: BasketViewModel = koinViewModel()

        ChooseLocationContent(
            state = viewModel.basketState.value,
            events = viewModel::onTriggerEvent,
            navigationClicks = { navigation ->
                when (navigation) {
                    is BaseModel.DefaultInstance -> navController.popBackStack()
                    is NavigationEvent.Dashboard -> navController.navigate(
                        DashboardDestination.routeFor(true),
                        NavigateToMainScreen,
                    )
                    is NavigationEvent.EnterAddress -> {
                        navController.navigate(
                            AddAddressDestination.buildRoute(fromOnboarding = true),
                            NavigateToOnboarding,
                        )
                    }
                    else -> {}
                }
            },
        )
    }
}

private val NavigateToMainScreen: NavOptionsBuilder.() -> Unit = {
    popUpTo(DashboardDestination.routeFor(false), PopUpToNotInclusive)
}

private val NavigateToOnboarding: NavOptionsBuilder.() -> Unit = {
    popUpTo(DashboardDestination.routeFor(false), PopUpToNotInclusive)
}

/**
 * Non-inclusive, so the popUpTo target itself stays on the back stack.
 */
private val PopUpToNotInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = false
}
