/*
 * Detaches a coupon, passing the timeout as the argument, while the loading and isCouponLoading
 * flags are set. Unlike ReloadPagesAction, it has no basket check and no attach step, but its
 * error handling follows the same three paths.
 */
package app.home

import app.core.update

class ReloadWithDelayAction(
    private val owner: BasketViewModel,
    private val timeout: Long
) {
    suspend operator fun invoke() {
        owner.setLoading(true)
        var failed = false
        try {
            try {
                owner.uiState.update { copy(isCouponLoading = true) }
                owner.basketSnapshot.basketRepository.detachCoupon(timeout)
            } catch (e: Exception) {
                owner.uiState.update { ClearStateLambda(this) }
                owner.reportError(e)
                owner.setLoading(false)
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
