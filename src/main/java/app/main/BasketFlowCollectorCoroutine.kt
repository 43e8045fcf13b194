/*
 * Collects the repository's basket flow until cancelled, writing each emitted basket, which may be
 * null, and its banned flag into basketState and refreshing deliveryProgressState from it.
 */
package app.main

import kotlinx.coroutines.flow.FlowCollector
import app.analytics3.Basket

class BasketFlowCollectorCoroutine(private val viewModel: MainViewModel) {

    suspend fun run() {
        viewModel.getCurrentBasketInteractor.basketRepository.observeBasket().collect(object : FlowCollector<Basket?> {
            private var index = 0
            override suspend fun emit(value: Basket?) {
                val currentIndex = index++
                if (currentIndex < 0) throw ArithmeticException("Index overflow has happened")
                val basket = value
                // Reads the previous state before it is overwritten below, so progress is only
                // rebuilt once a basket was already stored.
                if (viewModel.basketState.value.basket != null) {
                    val progress = viewModel.buildProgressState(basket, viewModel.deliveryProgress.value)
                    viewModel.deliveryProgressState.value = progress
                }
                val currentState = viewModel.basketState.value
                // A null basket counts as not banned.
                val isBanned = basket?.isBanned ?: false
                viewModel.basketState.value = currentState.copy(isBanned = isBanned, basket = basket)
            }
        })
    }
}
