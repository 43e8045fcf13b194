/*
 * Returns the state with isRefreshing cleared and every other field kept.
 */
package app.shopping

object ResetReducer : (ItemsViewState) -> ItemsViewState {
	override fun invoke(it: ItemsViewState): ItemsViewState {
		return it.copy(isRefreshing = false)
	}
}
