/*
 * Sets isLoading to false in a copy; applied when coupon removal fails.
 */
package app.checkout

object ResetCheckoutStateUpdate : (CouponState) -> CouponState {
    override fun invoke(state: CouponState): CouponState {
        return state.copy(isLoading = false)
    }
}
