/*
 * Copies the home state, setting only promotions to false.
 */
package app.checkout2

internal object ClearPromoStateLambda : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState = state.copy(
        promotions = false
    )
}
