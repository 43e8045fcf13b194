/*
 * Mirrors a boolean flow, built by wrapping the order repository's tip in ActiveStatusFlow, into
 * the basket UI state's isActiveOrder flag. invoke collects it with collectLatest, so the call
 * suspends for as long as that flow runs. Each value reaches Collector, which passes uiState and a
 * FlagUpdate for that value to update.
 */
package app.home

import app.core.update
import app.usecase2.ActiveStatusFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

class CollectStateAction(private val owner: BasketViewModel) {
    suspend operator fun invoke() {
        val basketItemError = owner.paymentInteractors.isActiveOrderInDeliveryInteractor.orderRepository.tip
        val pickOrDeliverItemError = ActiveStatusFlow(basketItemError)
        val imageScale = Collector(owner)
        pickOrDeliverItemError.collectLatest(imageScale::emit)
    }

    class Collector(private val owner: BasketViewModel) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val basketItemError = owner.uiState
            val pickOrDeliverItemError = FlagUpdate(value)
            update(basketItemError, pickOrDeliverItemError)
        }

        class FlagUpdate(private val value: Boolean) : (BasketState) -> BasketState {
            /**
             * Copies the state with only isActiveOrder replaced; every other field keeps its
             * value.
             */
            override fun invoke(state: BasketState): BasketState {
                val basketItemError = state
                val pickOrDeliverItemError = value
                val imageScale = basketItemError.copy(isActiveOrder = pickOrDeliverItemError)
                return imageScale
            }
        }
    }
}
