/*
 * Fetches the coupon for itemId, attaches it when a basket exists, reloads the basket and emits a
 * notification, with a loading flag set around the whole sequence.
 */
package app.home

import app.core.update
import app.exceptions.ApiException
import kotlinx.coroutines.flow.firstOrNull

internal class SyncItemJob(
    private val viewModel: BasketViewModel,
    private val itemId: String
) {
    suspend operator fun invoke() {
        try {
            viewModel.uiState.update { copy(isCouponLoading = true) }
            val item = viewModel.couponsRepository.getCoupon(itemId)
            // Only the first basket emission is read; a flow that completes without emitting gives
            // null, and the attach is skipped.
            val basket = viewModel.getCurrentBasketInteractor.basketRepository.observeBasket().firstOrNull()
            // The coupon is only activated when a basket exists
            if (basket != null) {
                viewModel.basketSnapshot.basketRepository.attachCoupon(item.couponId)
            }
            viewModel.basketHolder.basketRepository.reloadBasket()
            viewModel.notifyChannel.emit(Any())
            viewModel.onEvent(CouponEvent.OnTermsClicked)
        } catch (e: Exception) {
            // Every failure sets promoCodeError; an ApiException also shows its message, or an
            // empty one if the message is null, and other exceptions go to reportError.
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(promoCodeError = true)
            if (e is ApiException) {
                uiState.value = uiState.value.copy(
                    errorMessage = e.message ?: "",
                    isCouponLoading = false
                )
            } else {
                viewModel.reportError(e)
            }
        } finally {
            // This runs on success and on failure, so the loading flag is always cleared.
            viewModel.uiState.update { copy(isCouponLoading = false) }
        }
    }
}
