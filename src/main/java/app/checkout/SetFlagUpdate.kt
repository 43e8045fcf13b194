/*
 * Function object that returns the given coupon state with isLoading set to true.
 */
package app.checkout

object SetFlagUpdate : (CouponState) -> CouponState {
    override fun invoke(state: CouponState): CouponState {
        return state.copy(isLoading = true)
    }
}
