/*
 * Waits one second, then collects payment events through the view model's payment repository.
 */
package checkout2

import kotlinx.coroutines.delay

class DelayedRefreshCoroutine(
    private val viewModel: CheckoutViewModel
) {
    suspend fun run() {
        delay(1000)
        with(viewModel) {
            restorePaymentEventIfNeededInteractor.paymentRepository.collectPaymentEvents()
        }
    }
}
