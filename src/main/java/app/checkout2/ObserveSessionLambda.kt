/*
 * Mirrors the order repository's status stream into the screen state's isActiveOrder flag while
 * the caller collects.
 */
package app.checkout2

import app.core.update
import app.usecase2.ActiveStatusFlow
import kotlinx.coroutines.flow.collectLatest

internal class ObserveSessionLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(): Unit = with(viewModel) {
         // collectLatest cancels an unfinished update once a newer status arrives.
         ActiveStatusFlow(isActiveOrderInDeliveryInteractor.orderRepository.observeStatus()).collectLatest { isActive ->
             screenState.update { copy(isActiveOrder = isActive) }
         }
    }
}
