/*
 * Loads the current basket from the local repository into UI state, raising isLoading around the
 * fetch and closing the clear-basket dialog on success.
 */
package app.home

class LoadScreenLambda(private val viewModel: BasketViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isLoading = true,
            )
            val basket = viewModel.localRepository.getCurrentBasket()
            // Copies from the current value rather than one read before the fetch, so only these
            // three fields change.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                basket = basket,
                openClearBasketDialog = false,
                isLoading = false,
            )
        } catch (exception: Exception) {
            // On failure isLoading is reset, then the error report and the basket
            // warning clear run.
            viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = false)
            viewModel.reportError(exception)
            viewModel.clearBasketWarning()
        }
    }
}
