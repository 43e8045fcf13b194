/*
 * Loads the basket-value and delivery-fee discount messages and writes both into the UI state in a
 * single copy. A missing message becomes an empty string.
 */
package checkout2

import kotlin.coroutines.cancellation.CancellationException

class AddressLoader(
    private val viewModel: CheckoutViewModel
) {

    suspend fun load(): Unit {
        try {
            val basketInfoMessage:String = viewModel.getBasketValueDiscountServiceMessageInteractor.infoMessagesRepository.findBasketValueDiscount()?.content ?: ""
            val deliveryInfoMessage:String = viewModel.getDeliveryFeeDiscountServiceMessageInterator.infoMessagesRepository.findDeliveryFeeDiscount()?.content ?: ""
            viewModel.uiState.value = viewModel.uiState.value.copy(
                basketValueDiscount = basketInfoMessage,
                deliveryFeeDiscount = deliveryInfoMessage
            )
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still works, because the generic
            // catch below would otherwise swallow it.
            throw ex
        } catch (ex: Exception) {
            // Any other exception goes to the error queue instead of escaping load().
            viewModel.errorQueueRepository.add(ex)
        }
    }

}
