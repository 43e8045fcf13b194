/*
 * Mirrors the basket repository into uiState: each basket emitted replaces only the basket field
 * of the current CouponState. collectLatest cancels an unfinished emit when a newer basket
 * arrives, so the latest basket wins.
 */
package app.checkout

import app.analytics3.Basket
import app.core.update
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class ObserveCartCoroutine(private val viewModel: CouponsViewModel) {
    suspend fun run() {
        val flow = viewModel.getCurrentBasketInteractor.basketRepository.observeBasket()
        // Null baskets are dropped here, so emit never receives null despite its nullable
        // parameter.
        val stateFlow = flow.filterNotNull()
        val collector = CartUpdateCollector(viewModel)
        stateFlow.collectLatest { collector.emit(it) }
    }

    class CartUpdateCollector(private val viewModel: CouponsViewModel) {
        suspend fun emit(value: Basket?) {
            viewModel.uiState.value = CartSnapshotUpdate(value)(viewModel.uiState.value)
        }

        class CartSnapshotUpdate(private val basket: Basket?) : (CouponState) -> CouponState {
            override fun invoke(state: CouponState): CouponState {
                return state.copy(basket = this.basket)
            }
        }
    }
}
