/*
 * Copies each Google Pay service the provider emits into the screen's payment state and keeps the
 * other payment fields. collectLatest drops unfinished work for an older service when a newer one
 * arrives.
 */
package app.order4

import app.core.update
import kotlinx.coroutines.flow.collectLatest

internal class GooglePayServiceObserver(private val viewModel: OrderReviewViewModel) {
    suspend operator fun invoke(): Unit {
        viewModel.googlePayServiceProvider.serviceFlow.collectLatest {
            service ->
            viewModel.screenState.update {
                copy(paymentState = viewModel.screenState.value.paymentState.copy(googlePayService = service))
            }
        }
    }
}
