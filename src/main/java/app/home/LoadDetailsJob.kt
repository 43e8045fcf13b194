/*
 * Reads two discount messages once and writes their text into the UI state, reporting any failure
 * instead of throwing it.
 */
package app.home

internal class LoadDetailsJob(
    private val viewModel: BasketViewModel
) {
    suspend operator fun invoke() {
        try {
            // A missing message or missing content becomes an empty string through orEmpty, so the
            // state never holds null here.
            val deliveryFeeDiscount = viewModel.getInfoMessagesUseCase
                .infoMessagesRepository.findBasketValueDiscount()?.content.orEmpty()

            val discount = viewModel.observeInfoMessagesUseCase
                .infoMessagesRepository.findDeliveryFeeDiscount()?.content.orEmpty()

            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(
                basketValueDiscount = deliveryFeeDiscount,
                deliveryFeeDiscount = discount
            )
        } catch (e: Exception) {
            viewModel.reportError(e)
        }
    }
}
