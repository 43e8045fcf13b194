package com.valtalia.app.ui

import androidx.compose.runtime.Composable
import m0.d7_2
import u4.p0_2
import ui.ContentWrapper

/**
 * Wraps the main screen body in ContentWrapper, passing the same states through unchanged so both
 * layers share one state per slot.
 */
class MainScreenLambda(
    private val activity: MainActivity,
    private val paymentState: p0_2,
    private val promotionState: d7_2,
    private val bannerState: d7_2,
    private val footerState: d7_2
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        ContentWrapper(
            content = MainScreenContentLambda(
                activity = activity,
                paymentState = paymentState,
                promotionState = promotionState,
                bannerState = bannerState,
                footerState = footerState
            )
        )

    }
}
