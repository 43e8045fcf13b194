package app.data

import app.processing.ProcessingStateHolder
import basket.BasketRepository
import app.repository.OrderRepository
import app.network2.DelayedPulseEmitter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import tx.h_2
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CheckoutFlowFactory(
    private val basketRepository: BasketRepository,
    private val accountRepository: ProcessingStateHolder,
    private val orderRepository: OrderRepository
) {
    fun buildCheckoutFlow() : Flow<Int?> {
        val accountFlow = accountRepository.getSource()
        // Non-standard account values are filtered out here, so the combined flow waits until a
        // standard account appears.
        val accountTypeFlow = StandardAccountFlow(accountFlow)
        val basketFlow = basketRepository.observeBasket()
        // The two pulse settings are 5 milliseconds and zero minutes.
        val sourceFlow = DelayedPulseEmitter(
            pulseBeta = 5.toDuration(DurationUnit.MILLISECONDS),
            pulseAlpha = 0.toDuration(DurationUnit.MINUTES)
        )
        val clipFlowHolder = flow(sourceFlow)
        val couponViewModelFlow = CouponViewModel2(
            upstream = clipFlowHolder,
            factory = this
        )
        // combine emits nothing until each of the three flows has emitted at least once, then
        // re-emits on every later value from any of them.
        return combine(
            accountTypeFlow,
            basketFlow,
            h_2.h(couponViewModelFlow),
            BasketTotalLambda()
        )
    }
}
