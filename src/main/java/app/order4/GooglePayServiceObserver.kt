package app.order4

import app.core.update
import kotlinx.coroutines.flow.collectLatest
import tx.t0_2

class GooglePayServiceObserver(private val viewModel: OrderReviewViewModel) {
    suspend operator fun invoke(): Unit {
        // collectLatest keeps only the newest emitted service in the screen state, including null.
        t0_2(viewModel.googlePayServiceProvider.observeService()).collectLatest {
            it ->
            viewModel.screenState.update {
                copy(paymentState = viewModel.screenState.value.paymentState.copy(googlePayService = it))
            }
        }
    }
}
