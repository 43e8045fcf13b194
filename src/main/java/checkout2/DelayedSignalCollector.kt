/*
 * Syncs the basket through the view model's interactor using the stored millisecond amount and
 * sends any failure to the error queue.
 */
package checkout2

import kotlin.coroutines.cancellation.CancellationException

class DelayedSignalCollector(
    private val viewModel: CheckoutViewModel,
    private val amountMillis: Long,
) {
    internal suspend operator fun invoke() {
        try {
            viewModel.setCurrentAddressInteractor.syncBasket(this.amountMillis)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            viewModel.errorQueueRepository.add(error)
        }
    }
}
