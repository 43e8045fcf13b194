/*
 * Copies the coupon state with isLoading set to false; nothing else changes.
 */
package app.checkout

object ClearCheckoutStateUpdate : (CouponState) -> CouponState {
    override fun invoke(state: CouponState): CouponState {
        return state.copy(isLoading = false)
    }
}
