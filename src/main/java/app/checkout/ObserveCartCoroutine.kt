package app.checkout

import app.analytics3.Basket
import app.core.update
import kotlinx.coroutines.flow.collectLatest
import tx.t0_2

class ObserveCartCoroutine(private val viewModel: CouponsViewModel) {
    suspend fun run() {
        val flow = viewModel.currentBasketInteractor.source.get()
        // The basket flow goes through t0_2 before collection; collectLatest then keeps only the
        // newest basket.
        val stateFlow = t0_2(flow)
        val collector = CartUpdateCollector(viewModel)
        stateFlow.collectLatest { collector.emit(it) }
    }

    class CartUpdateCollector(private val viewModel: CouponsViewModel) {
        suspend fun emit(value: Basket?) {
            viewModel.uiState.update(CartSnapshotUpdate(value))
        }

        /**
         * A null basket replaces any previous one in the state.
         */
        class CartSnapshotUpdate(private val basket: Basket?) : (CouponState) -> CouponState {
            override fun invoke(state: CouponState): CouponState {
                return state.copy(basket = this.basket)
            }
        }
    }
}
