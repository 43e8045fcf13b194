/*
 * Copies each value of the interactor's discount flow into basketTotalValue; collectLatest
 * abandons an unfinished update when a newer value arrives.
 */
package app.basket6

import app.core.update
import kotlinx.coroutines.flow.collectLatest

internal class ObserveLoggedInCoroutine(private val viewModel: BasketViewModel) {

    suspend operator fun invoke() {
        viewModel.getBasketTotalValueInteractor.discountFlow()
            .collectLatest {
                viewModel.state.update { state ->
                    state.copy(basketTotalValue = it)
                }
            }
    }
}
