/*
 * Reloads the basket from the active repository into UI state, reporting any Exception rather than
 * rethrowing it.
 */
package app.home

class FetchStateLambda(private val viewModel: BasketViewModel) {
    suspend operator fun invoke() {
        try {
            try {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    basket = viewModel.activeRepositoryHolder.getBasket(),
                )
            } catch (exception: Exception) {
                viewModel.reportError(exception)
            }
        } finally {
            // Runs whether the fetch succeeded or failed, so both alcohol-removal flags end up
            // false while any basket just stored is kept.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                showRemoveAlcoholProductsConfirmationDialog = false,
                isClearingAlcoholProducts = false,
            )
        }
    }
}
