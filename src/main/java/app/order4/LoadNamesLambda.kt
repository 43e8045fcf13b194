/*
 * Reads the basket-value and delivery-fee discount messages once and stores their text in the
 * screen state.
 */
package app.order4

internal class LoadNamesLambda(
    private val owner: OrderReviewViewModel,
) {
    suspend operator fun invoke() {
        // Both lookups must succeed before either text is written, and any exception leaves the
        // screen state unchanged.
        try {
            // A missing message or missing content becomes an empty string.
            val basketValueDiscount =
                owner.getBasketValueDiscountServiceMessageInteractor.infoMessagesRepository.findBasketValueDiscount()?.content.orEmpty()
            val deliveryFeeDiscount =
                owner.getDeliveryFeeDiscountServiceMessageInterator.infoMessagesRepository.findDeliveryFeeDiscount()?.content.orEmpty()
            owner.screenState.value = owner.screenState.value.copy(
                basketValueDiscount = basketValueDiscount,
                deliveryFeeDiscount = deliveryFeeDiscount,
            )
        } catch (_: Exception) {
        }
    }
}
