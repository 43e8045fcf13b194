package app.main

import androidx.compose.runtime.Composable
import app.checkout2.PromoBarData

class ContentRestartLambda(
    private val uiState: PromoBarData,
    private val onAction: PromoStage,
    private val flags: Int,
) {

    /**
     * Renders PromoReachedSnackbar from the held uiState and onAction on every recomposition.
     */
    @Composable operator fun invoke() = PromoReachedSnackbar(uiState, onAction)
}
