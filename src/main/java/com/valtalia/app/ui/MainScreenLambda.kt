package com.valtalia.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.SnackbarHostState
import androidx.navigation.NavHostController
import ui.ContentWrapper
import ageverification.AgeVerificationSheet

/**
 * Wraps the main screen body in ContentWrapper, passing the same states through unchanged so both
 * layers share one state per slot.
 */
class MainScreenLambda(
    private val activity: MainActivity,
    private val paymentState: NavHostController,
    private val promotionState: SnackbarHostState,
    private val bannerState: SnackbarHostState,
    private val footerState: androidx.compose.material3.SnackbarHostState
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        ContentWrapper(
            // A class can't stand as a composable lambda argument (Compose calls it with its own
            // parameters), so the content is called from a lambda.
            // The age-check sheet stands over every screen: a request for the age check shows its dialog.
            content = { AgeVerificationSheet(activity.mainViewModel, activity.mainViewModel.uiState.value.userDateOfBirth) { MainScreenContentLambda(
                activity = activity,
                paymentState = paymentState,
                promotionState = promotionState,
                bannerState = bannerState,
                footerState = footerState
            )() } }
        )

    }
}
