/*
 * Maps a home state to a copy marked as loading.
 */
package app.checkout2

object ResetStateMapper : (HomeState) -> HomeState {

    override fun invoke(state: HomeState): HomeState {
        return state.copy(isLoading = true)
    }
}
