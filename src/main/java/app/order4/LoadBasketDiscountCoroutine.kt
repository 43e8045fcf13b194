/*
 * Reads at most the first saved tip selection, and ticks the banner's save-tip checkbox only if
 * one exists.
 */
package app.order4

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun OrderReviewViewModel.loadBasketDiscount() {
    tipsInteractors.getSavedTipSelectionInteractor()
        .firstOrNull()
        .let {
            bannerState.value = bannerState.value.copy(
                saveTipChecked = it != null
            )
        }
}
