/*
 * Loads the coupon list into the UI state and clears the loading flag. If loading fails, it resets
 * flags through ResetFlagsLambda, queues a network error and stops loading.
 */
package app.home

import app.core.update
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

class FetchAndApplyLambda(private val model: BasketViewModel, private val refresh: Boolean) {
    suspend operator fun invoke() {
        try {
            val couponlist = model.couponsStore.couponsRepository.getCoupons()
            if (refresh) {
                model.uiState.value = model.uiState.value.copy(isLoading = false, coupons = couponlist.coupons)
            } else {
                model.uiState.value = model.uiState.value.copy(isLoading = false, coupons = couponlist.coupons)
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being reported as a network error and
            // from clearing the flags.
            throw e
        } catch (th: Exception) {
            // Any failure is reported as a network error
            update(model.uiState, ResetFlagsLambda)
            model.errorQueueRepository.add(UnknownHostException())
            // This runs after the state reset, so loading stays off whatever ResetFlagsLambda
            // sets.
            model.setLoading(false)
        }
    }
}
