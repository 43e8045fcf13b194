/*
 * Copies each value from the basket-total discount flow into basketTotalValue in uiState and keeps
 * every other field. collectLatest lets a newer value cancel an unfinished update.
 */
package app.checkout

import app.core.update
import kotlinx.coroutines.flow.collectLatest

internal class ObserveDiscountFlow(private val viewModel: CouponsViewModel) {
    suspend fun run() {
        val flow = viewModel.getBasketTotalValueInteractor.discountFlow()
        val collector = DiscountCollector(viewModel)
        flow.collectLatest { collector.emit(it) }
    }

    class DiscountCollector(private val viewModel: CouponsViewModel) {
        /**
         * A null discount is written as null rather than skipped.
         */
        suspend fun emit(value: Float?) {
            viewModel.uiState.value = DiscountValueUpdate(value)(viewModel.uiState.value)
        }

        class DiscountValueUpdate(private val value: Float?) : (CouponState) -> CouponState {
            override fun invoke(state: CouponState): CouponState {
                return state.copy(basketTotalValue = this.value)
            }
        }
    }
}
