/*
 * Swaps the basket's coupon while loading is shown. It detaches the first coupon on the basket, if
 * there is one, then attaches one with the given timeout. A reported exception ends in
 * ResetStateLambda; success clears the promo message. Loading is switched off on every path that
 * sets it.
 */
package app.home

import app.core.update
import kotlinx.coroutines.flow.firstOrNull

class ReloadPagesAction(
    private val owner: BasketViewModel,
    private val timeout: Long
) {
    suspend operator fun invoke() {
        // Returns before touching loading or state when the basket flow is empty or its first
        // value is null.
        owner.getCurrentBasketInteractor.basketRepository.observeBasket().firstOrNull() ?: return
        owner.setLoading(true)
        var failed = false
        try {
            try {
                owner.uiState.update { copy(isCouponLoading = true) }
                val basketItemError =
                    owner.uiState.value.basket
                        ?.coupons
                        ?.firstOrNull()
                basketItemError?.let {
                    val imageScale = it.couponId
                    owner.basketSnapshot.basketRepository.detachCoupon(imageScale)
                }
                owner.itemMomentRepository.basketRepository.attachCoupon(timeout)
            } catch (e: Exception) {
                owner.uiState.update { ClearStateLambda(this) }
                owner.reportError(e)
                failed = true
            }
        } catch (e: Throwable) {
            owner.clearPromoMessage()
            owner.setLoading(false)
            throw e
        }
        // A handled failure resets the state instead of clearing the promo message
        if (failed) {
            owner.uiState.update { ResetStateLambda(this) }
            owner.setLoading(false)
            return
        }
        owner.clearPromoMessage()
        owner.setLoading(false)
    }
}
