/*
 * Shows the coupon screen for a route that carries one Boolean argument, INITIAL_COUPON.
 * createRoute builds a concrete path such as "Coupons/true", composableSettings declares the
 * matching pattern with a default of false, and Content reads the flag back from the back stack
 * entry and hands it to a Koin-created CouponsViewModel. Screen state is read from the view model
 * and UI events are forwarded back to it. Navigation events either open the add-address
 * destination or pop the back stack.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.ComposeNavScreen
import app.base.BaseModel
import app.ui.util.showCouponScreen
import app.checkout.CouponsViewModel
import app.navigation.EnterAddressNavigation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

object CouponsDestination : ComposeNavScreen() {

    override val route: String = "Coupons"
    override val screenName: String = "coupon"

    @Composable
    override fun Content(
        navController: NavHostController,
        navBackStackEntry: NavBackStackEntry
    ) {
        super.Content(navController, navBackStackEntry)
        // The flag becomes the view model's constructor parameter, and the elvis fallback covers a
        // missing arguments bundle, so the view model always receives a Boolean that is false when
        // absent.
        val viewModel: CouponsViewModel = koinViewModel(parameters = {
            navBackStackEntry.arguments?.getBoolean("INITIAL_COUPON", false)?.let { ini ->
                parametersOf(ini)
            } ?: parametersOf(false)
        })

        showCouponScreen(
            navController = navController,
            couponState = viewModel.uiState.value,
            referralsState = viewModel.referralsState.value,
            events = { event ->
                viewModel.onTriggerEvent(event)
            },
            onSendCouponEvent = { coupons ->
                viewModel.onSendCouponEvent(coupons)
            },
            onSendShareEvent = { title ->
                viewModel.onSendShareEvent(title)
            },
            navigation = { event ->
                when (event) {
                    is EnterAddressNavigation -> {
                        navController.navigate(AddAddressDestination.buildRoute())
                    }
                    is BaseModel.DefaultInstance -> {
                        navController.navigateUp()
                    }
                    else -> {
                    }
                }
            }
        )
    }

    /**
     * Must match the pattern declared in composableSettings, so createRoute(false) yields
     * "Coupons/false".
     */
    fun createRoute(initialCoupon: Boolean) = "$route/${initialCoupon}"

    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "$route/{INITIAL_COUPON}",
            arguments = listOf(
                navArgument(name = "INITIAL_COUPON") {
                    type = NavType.BoolType
                    defaultValue = false
                },
            )
        )
}
