/*
 * Copies every value of the discount flow into basketTotalValue, and suspends for as long as the
 * flow runs.
 */
package app.category

import app.core.update
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PromotionViewModel.observeBasketTotalCoroutine() {
    getBasketTotalValueInteractor.discountFlow().collectLatest { basketTotalValue ->
        uiState.update { copy(basketTotalValue = basketTotalValue) }
    }
}
