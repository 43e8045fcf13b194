/*
 * Reloads the basket, then syncs payment methods, and ignores any failure. Afterwards it always
 * emits the start trigger and clears the progress flag.
 */
package checkout2

import app.core.update

class ScreenLoader(
    private val viewModel: CheckoutViewModel,
) {
    internal suspend operator fun invoke() {
        try {
            try {
                viewModel.refreshBasketDataInteractor.basketRepository.reloadBasket()
                // Skipped when the basket reload throws, because both calls share one catch.
                viewModel.synchronizePaymentMethodsDataInteractor.paymentMethodsSynchronizer.syncPayments()
            } catch (error: Exception) {
                // no-op
            }
        } finally {
            viewModel.emitStartTrigger()
            viewModel.uiState.update { copy(isProgress = false) }
        }
    }
}
