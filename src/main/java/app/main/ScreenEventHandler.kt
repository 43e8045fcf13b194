/*
 * Marks a promo milestone as shown in the delivery progress state. It emits the patched state
 * first, then a state rebuilt from the current basket. Events that are not handled leave the state
 * untouched.
 */
package app.main

suspend fun handleScreenEvent(
    event: PromoEvent?,
    viewModel: MainViewModel
) {
    // A null event, or any other PromoEvent, falls through to the empty else branch.
    when (event) {
        PromoEvent.FreeDeliveryReached -> {
            val current = viewModel.deliveryProgress.value
            val updated = current?.copy(isFreeDeliveryReachedShowed = true)
            // If there is no current progress, updated is null, and null is emitted before the
            // rebuild.
            viewModel.deliveryProgressState.emit(updated)
            viewModel.deliveryProgressState.emit(
                viewModel.buildProgressState(viewModel.basketState.value.basket, updated)
            )
        }

        is PromoEvent.CouponReached -> {
            val current = viewModel.deliveryProgress.value
            // A copy is used so the map held by the current state is not changed in place.
            val map = current?.couponsReachedShowedMap?.toMutableMap() ?: mutableMapOf()
            // A threshold that is already present is simply set to true again.
            map.put(event.threshold, true)
            val updated = current?.copy(couponsReachedShowedMap = map)
            viewModel.deliveryProgressState.emit(updated)
            viewModel.deliveryProgressState.emit(
                viewModel.buildProgressState(viewModel.basketState.value.basket, updated)
            )
        }

        PromoEvent.GiftReached -> {
            val current = viewModel.deliveryProgress.value
            val updated = current?.copy(isGiftReachedShowed = true)
            viewModel.deliveryProgressState.emit(updated)
            viewModel.deliveryProgressState.emit(
                viewModel.buildProgressState(viewModel.basketState.value.basket, updated)
            )
        }
        else -> {}
    }
}
