/*
 * Stores the available slots in the UI state first, then calls filterMatchingItems.
 */
package checkout2

class RefreshOffersCoroutine(
    private val viewModel: CheckoutViewModel
) {
    suspend fun run() {
        val slots = viewModel.getAvailableSlotsInteractor()
        viewModel.uiState.value = viewModel.uiState.value.copy(slots = slots)
        viewModel.filterMatchingItems()
    }
}
