/*
 * Detaches a coupon. If no basket exists, it only sets showNoBasket. Otherwise it sets the flag,
 * releases the basket's first coupon and then fetches the basket for couponId. Failures reset the
 * checkout state and are queued, not rethrown.
 */
package app.checkout

import app.core.update
import kotlinx.coroutines.flow.first

internal suspend fun CouponsViewModel.detachCouponJob(couponId: Long) {
    // Without a basket, show the no-basket state
    if (getCurrentBasketInteractor.basketRepository.observeBasket().first() == null) {
        uiState.value = uiState.value.copy(showNoBasket = true)
        return
    }

    try {
        uiState.value = SetFlagUpdate(uiState.value)
        // Uses the basket held in uiState, not the one just observed, and does nothing if that
        // basket or its coupon list is null or empty.
        uiState.value.basket?.coupons?.firstOrNull()?.let {
            detachCouponInteractor.basketRepository.fetchBasketOrNull(it.couponId)
        }

        attachCouponInteractor.basketRepository.fetchBasketById(couponId)
    } catch (e: Exception) {
        try {
            uiState.value = ResetCheckoutStateUpdate(uiState.value)
            errorQueueRepository.add(e)
        } catch (t: Throwable) {
            clearError()
            throw t
        }
        uiState.value = ClearFlagUpdate(uiState.value)
        return
    } catch (e: Throwable) {
        clearError()
        throw e
    }
    // Success ends with clearError alone; ClearFlagUpdate runs only on the handled-Exception path.
    clearError()
}
