/*
 * Copies an Error action's error into the state; any other action type makes the cast throw.
 */
package app.shopping

class ErrorReducer(val action: ItemsViewAction) : (ItemsViewState) -> ItemsViewState {
	override fun invoke(it: ItemsViewState): ItemsViewState {
		return it.copy(error = (action as ItemsViewAction.Error).error)
	}
}
