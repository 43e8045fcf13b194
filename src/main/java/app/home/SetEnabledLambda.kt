package app.home

/**
 * Copies basket state, setting isProgress to the value given at construction.
 */
class SetEnabledLambda(private val enabled: Boolean) : (BasketState) -> BasketState {
    override fun invoke(state: BasketState): BasketState = state.copy(
        isProgress = enabled,
    )
}
