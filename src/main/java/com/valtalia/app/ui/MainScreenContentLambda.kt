package com.valtalia.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import connectivity.NetworkSnackbarHost
import connectivity.SnackbarHost
import app.destinations.BasketScreen
import app.destinations.CheckoutScreen
import m0.d7_2
import app.main.PromoBar
import u4.p0_2

/**
 * Main screen body: navigation host first, then the optional promotion bar, then the two snackbar
 * hosts, in that composition order.
 */
class MainScreenContentLambda(
    private val activity: MainActivity,
    private val paymentState: p0_2,
    private val promotionState: d7_2,
    private val bannerState: d7_2,
    private val footerState: d7_2
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        activity.navHostContent(paymentState)
        // The promotion bar is hidden on the basket route and on the checkout route whose argument
        // is "true"; a null route shows it.
        if (paymentState.g()?.d?.o != BasketScreen.basketRoute && paymentState.g()?.d?.o != CheckoutScreen.name + "/true") {
            PromoBar(
                promoState = activity.mainViewModel.deliveryProgress,
                holderState = promotionState,
                onPromotionReachedSeen = PromotionSeenLambda(activity)
            )
        }
        // The 30 dp bottom padding keeps this snackbar host off the bottom edge.
        SnackbarHost(
            modifier = Modifier.padding(bottom = 30.dp),
            state = bannerState
        )
        NetworkSnackbarHost(snackBarHostState = footerState)

    }
}
