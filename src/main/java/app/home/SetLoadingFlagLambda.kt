package app.home

/**
 * Copies basket state with coupon loading turned on, other fields unchanged.
 */
object SetLoadingFlagLambda : (BasketState) -> BasketState {
    override fun invoke(state: BasketState): BasketState = state.copy(
        isCouponLoading = true,
    )
}
