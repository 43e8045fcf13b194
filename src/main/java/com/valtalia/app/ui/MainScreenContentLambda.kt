/*
 * Draws the main screen for the activity: first the navigation host, then on most routes a
 * promotion bar fed by the view model's delivery progress, then a banner snackbar host and a
 * network snackbar host. Dismissing a promotion goes to a PromotionSeenLambda for the same
 * activity.
 */
package com.valtalia.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.connectivity.NetworkSnackbarHost
import app.destinations.BasketScreen
import app.destinations.CheckoutScreen
import app.main.PromoBar

class MainScreenContentLambda(
    private val activity: MainActivity,
    private val paymentState: NavHostController,
    private val promotionState: SnackbarHostState,
    private val bannerState: SnackbarHostState,
    private val footerState: androidx.compose.material3.SnackbarHostState
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        activity.navHostContent(paymentState)
        // The back stack entry is read as state, so a route change recomposes this function and
        // re-checks whether the promotion bar shows.
        val entry = paymentState.currentBackStackEntryAsState().value
        val route = entry?.destination?.route
        // The bar is hidden on the basket route, and on the checkout route only when its
        // SHOW_INVOICE_OPTION argument is true; a checkout entry with false or no argument still
        // shows it.
        if (route != BasketScreen.basketRoute && !(route == CheckoutScreen.composableSettings.route && entry?.arguments?.getBoolean("SHOW_INVOICE_OPTION") == true)) {
            PromoBar(
                promoBarDataFlow = activity.mainViewModel.deliveryProgress,
                hostState = promotionState,
                onDismiss = PromotionSeenLambda(activity)
            )
        }
        // The 30 dp bottom padding lifts the banner snackbars above the bottom edge.
        SnackbarHost(
            modifier = Modifier.padding(bottom = 30.dp),
            hostState = bannerState
        )
        NetworkSnackbarHost(hostState = footerState)

    }
}
