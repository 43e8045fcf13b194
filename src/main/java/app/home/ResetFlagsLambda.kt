package app.home

/**
 * Copies the basket state with the coupon loading flag cleared.
 */
object ResetFlagsLambda : (BasketState) -> BasketState {
    override fun invoke(state: BasketState): BasketState = state.copy(
        isCouponLoading = false,
    )
}
