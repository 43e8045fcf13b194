package checkout2

class AddressLoader(
    private val viewModel: CheckoutViewModel
) {

    suspend fun load(): Unit {
        try {
            // A missing message or missing content becomes an empty string.
            val basketInfoMessage:String = viewModel.getBasketValueDiscountMessageInteractor.invoke()?.content ?: ""
            val deliveryInfoMessage:String = viewModel.getDeliveryFeeDiscountMessageInteractor.invoke()?.content ?: ""
            // The state is written only after both messages are read, so if either call throws,
            // nothing changes.
            viewModel._uiState.value = viewModel._uiState.value.copy(
                basketValueDiscountMessage = basketInfoMessage,
                deliveryValueDiscountMessage = deliveryInfoMessage
            )
        } catch (ex: Exception) {
            // Any exception goes to the error queue instead of escaping load().
            viewModel.errorQueueRepository.add(ex)
        }
    }

}
