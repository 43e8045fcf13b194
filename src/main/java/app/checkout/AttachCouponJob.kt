package app.checkout

import app.core.update
import kotlinx.coroutines.flow.first

internal suspend fun CouponsViewModel.attachCouponJob(code: String) {
    try {
        try {
            uiState.update(SetFlagUpdate)
            val coupon = activateCouponInteractor(code)
            // Only the first emitted basket is read; with no basket the coupon is activated but
            // not attached.
            val firstBasket = currentBasketInteractor.basketFlow().first()
            if (firstBasket != null) {
                attachCouponInteractor(coupon.couponId)
            }
            loadCoupons()
        } catch (e: Exception) {
            onError(e)
        }
    } catch (e: Throwable) {
        clearError()
        throw e
    }
    uiState.update(ClearFlagUpdate)
}
