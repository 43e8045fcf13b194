/*
 * Function object that returns the given coupon state with isLoading set to false.
 */
package app.checkout

object ClearFlagUpdate : (CouponState) -> CouponState {
    override fun invoke(state: CouponState): CouponState {
        return state.copy(isLoading = false)
    }
}
