/*
 * Attaches a coupon by its code. It sets a flag on the state, looks up the coupon and fetches a
 * basket by its id only if a current basket exists, then reloads coupons. An Exception goes to
 * onError; any other throwable runs clearError and is rethrown.
 */
package app.checkout

import app.core.update
import kotlinx.coroutines.flow.first

internal suspend fun CouponsViewModel.attachCouponJob(code: String) {
    try {
        try {
            uiState.value = SetFlagUpdate(uiState.value)
            val coupon = activateCouponInteractorUseCase.couponsRepository.getCoupon(code)
            val firstBasket = getCurrentBasketInteractor.basketRepository.observeBasket().first()
            if (firstBasket != null) {
                attachCouponInteractor.basketRepository.fetchBasketById(coupon.couponId)
            }
            loadCoupons()
        } catch (e: Exception) {
            onError(e)
        }
    } catch (e: Throwable) {
        clearError()
        throw e
    }
    // Reached both after success and after an Exception that onError handled, so ClearFlagUpdate
    // follows either path.
    uiState.value = ClearFlagUpdate(uiState.value)
}
