/*
 * Requests the transaction status between rangeStart and rangeEnd. Any exception, order-specific
 * or not, goes to the view model's error queue instead of reaching the caller.
 */
package app.order4

import order.OrderException

class FetchTransactionStatusLambda(private val viewModel: OrderReviewViewModel, private val rangeStart: Long, private val rangeEnd: Long) {
    suspend operator fun invoke(): Unit {
        try {
            viewModel.callToCourierInteractor.repository.fetchTransactionStatus(
                from = rangeStart,
                to = rangeEnd,
            )
        } catch (e: OrderException) {
            viewModel.errorQueueRepository.add(e)
        } catch (e: Exception) {
            viewModel.errorQueueRepository.add(e)
        }
    }
}
