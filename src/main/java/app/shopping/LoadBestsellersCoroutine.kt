/*
 * Fetches items for the current sort on the IO dispatcher and appends them to calneFenItems while
 * the state shows pending; an empty result sets isLoading, which makes later calls return at once.
 */
package app.shopping

import app.core.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ShoppingHomeViewModel.loadBestsellers(incrementBy: Int) {
    if (isLoading) return

    uiState.update { copy(isPending = true) }
    // The value is stored in retryCount and then passed to loadItems.
    retryCount = incrementBy

    val sortType = uiState.value.sortType

    val content = withContext(Dispatchers.IO) {
        try {
            getCalneFenInteractor.inventoryRepository.loadItems(sortType, retryCount)
        } catch (e: Exception) {
            // A failed fetch counts as an empty page, so it also stops further loading.
            emptyList()
        }
    }

    // An empty page means there is nothing more to load.
    if (content.isEmpty()) {
        isLoading = true
        uiState.update { copy(isPending = false) }
    }

    calneFenItems.value = calneFenItems.value.toMutableList().apply {
        addAll(content)
    }

    delay(100)

    uiState.update { copy(isPending = false) }
}
