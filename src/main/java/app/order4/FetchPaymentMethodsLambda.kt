/*
 * Syncs payment methods, then sets the view model's payment readiness and refreshes its submit
 * state. Sync errors are swallowed so that readiness is still computed.
 */
package app.order4

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull

internal class FetchPaymentMethodsLambda(private val viewModel: OrderReviewViewModel) {
    suspend operator fun invoke(): Unit {
        try {
            viewModel.paymentInteractors.synchronizePaymentMethodsDataInteractor.paymentMethodsSynchronizer.syncPayments()
        } catch (e: Exception) {
            // a failed sync does not stop the readiness check below
        }
        // Suspends until a non-empty list arrives, giving true, or until the flow ends without
        // one, giving false.
        viewModel.isPaymentReady = viewModel.paymentInteractors.getPaymentMethodsInteractor.paymentRepository.paymentMethodsFlow().filter {
            paymentMethods ->
            paymentMethods.isNotEmpty()
        }.firstOrNull() != null
        viewModel.updateSubmitState()
    }
}
