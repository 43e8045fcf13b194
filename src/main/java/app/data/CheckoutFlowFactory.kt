/*
 * Builds a flow of checkout counts by combining standard-account values, the observed basket and a
 * de-duplicated item count, then maps them through BasketTotalLambda.
 */
package app.data

import app.processing.ProcessingStateHolder
import basket.BasketRepository
import app.repository.OrderRepository
import app.network2.DelayedPulseEmitter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CheckoutFlowFactory(
    private val basketRepository: BasketRepository,
    private val accountRepository: ProcessingStateHolder,
    val orderRepository: OrderRepository
) {
    fun buildCheckoutFlow() : Flow<Int?> {
        val accountFlow = accountRepository.accountTypeFlow()
        val accountTypeFlow = StandardAccountFlow(accountFlow)
        val basketFlow = basketRepository.observeBasket()
        // These delays work out to 5 ms for the second delay and 0 ms for the first.
        val sourceFlow = DelayedPulseEmitter(
            secondDelayMillis = 5.toDuration(DurationUnit.MILLISECONDS).inWholeMilliseconds,
            firstDelayMillis = 0.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
        )
        val clipFlowHolder = flow(sourceFlow::emitPulses)
        val couponViewModelFlow = BasketItemCountFlow(
            upstream = clipFlowHolder,
            provider = this
        )
        // combine emits only after every input has emitted once, so nothing arrives until a
        // standard account shows up. When the count is null, the result falls back to the basket's
        // distanceDeliveryTime.
        return combine(
            accountTypeFlow,
            basketFlow,
            couponViewModelFlow.distinctUntilChanged(),
            BasketTotalLambda()
        )
    }
}
