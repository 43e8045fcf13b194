/*
 * Handles an order-now action by checking the courier delivery time before paying. A long delivery
 * time shows the wait dialog with the estimated minutes instead of starting payment. A deliverable
 * result logs the click and starts payment with the given method. Otherwise, payment starts only
 * for users allowed to order outside synetor hours. Errors go to the error queue, while
 * cancellation propagates.
 */
package checkout2

import app.payment4.PaymentSource
import kotlin.coroutines.cancellation.CancellationException

class TipCheckCollector(
    private val viewModel: CheckoutViewModel,
    private val paymentMethod: PaymentSource?,
) {
    internal suspend operator fun invoke() {
        try {
            val availability = viewModel.getCourierDeliveryTimeBySyneTorIdInteractor.courierRepository.fetchDeliveryTime()
            if (availability != null) {
                // Checked before canDeliver, so a long delivery time wins even when delivery is
                // possible.
                if (availability.isLongDeliveryTime) {
                    viewModel.uiState.value = viewModel.uiState.value
                        .copy(
                            estimatedWaitTimeInMinutes = availability.estimatedDeliveryTime.estimatedDeliveryTimeMinutes.toInt(),
                            showNeedWaitDialog = true
                        )
                    // Returns early so that no payment path runs while the dialog is shown.
                    return
                }
                if (availability.canDeliver) {
                    viewModel.logOrderNowClick()
                    viewModel.startPayment(paymentMethod, false)
                    return
                }
            }
            // Reached when availability is null or neither flag is set; payment starts only when
            // the user may order outside synetor hours.
            if (viewModel.uiState.value.basket?.basketUser?.canOrderOutsideSynetorHours == true) {
                viewModel.logOrderNowClick()
                viewModel.startPayment(paymentMethod, false)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            viewModel.errorQueueRepository.add(error)
        }
    }
}
