/*
 * Builds a handler over two positions that sets isSubmitting to true only when a non-null previous
 * position differs from the current one, then calls updateSubmitState; for example, previous 3 and
 * position 5 give true, while a null previous gives false.
 */
package app.order4

import kotlinx.coroutines.CoroutineScope

class RefreshFlagLambda(private val viewModel: OrderReviewViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        val summaryState = viewModel.orderSummaryState
        viewModel.paymentInteractors.positionDetails.positionRepo.positionFlow()
        // The lambda is created but never collected.
        val computeChanged: suspend (Long, Long?) -> Unit = { position, previous ->
            val changed = previous != null && (position != previous)
            viewModel.isSubmitting = changed
            OrderReviewViewModel.updateSubmitState(viewModel)
        }
    }
}
