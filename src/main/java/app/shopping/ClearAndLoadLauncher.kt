/*
 * Resets the shopping home to a pending, empty state and clears ad analytics in a separate
 * coroutine. It then keeps the UI item list in step with the merged item flow.
 */
package app.shopping

import androidx.lifecycle.viewModelScope
import app.core.update
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ClearAndLoadLauncher(private val viewModel: ShoppingHomeViewModel) {
	object ClearLoadingReducer : (CalneFenState) -> CalneFenState {
		override fun invoke(it: CalneFenState): CalneFenState {
			return it.copy(isPending = true)
		}
	}

	suspend fun run() {
		viewModel.isLoading = false
		viewModel.uiState.update { ClearLoadingReducer(it) }
		viewModel.calneFenItems.value = listOf()
		// This is launched separately so that clearing analytics never delays the collection
		// below.
		viewModel.viewModelScope.launch {
			viewModel.itemAdExclusiveAnalytics.clear()
		}
		viewModel.updateDisplayableItemProcessingStateInteractor
			.mergeFlow(viewModel.calneFenItems)
			.collectLatest { items ->
				viewModel.uiState.update { copy(items = items) }
			}
	}
}
