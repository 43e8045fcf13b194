package app.recommendations

import app.exceptions.ApiException
import app.core.update

internal suspend fun TinderViewModel.loadTinderProductsCoroutine() {
    _state.update {
        copy(isLoading = true)
    }
    try {
        val products = getTinderSuggestionsInteractor.inventoryRepository.getTinderSuggestions()

        if (products.isNotEmpty()) {
            _state.update {
                copy(tinderProductList = products.toList())
            }
            // Signals that products arrived; tryEmit does not suspend and drops the signal if the
            // channel cannot accept it.
            eventChannel.tryEmit(true)
        } else _state.update {
            copy(tinderProductList = listOf())
        }
    } catch (e: Exception) {
        // An API error here is reported to the user as a missing address
        if (e is ApiException) {
            // Clearing the list here lets the screen show the dialog instead of stale products.
            _state.update {
                copy(
                    tinderProductList = listOf(),
                    showAddressNotProvidedDialog = true,
                )
            }
        } else {
            // Non-API failures go to the shared error queue and leave the current list untouched.
            errorQueueRepository.add(e)
        }
    } finally {
        // Runs on success and on every error, so loading never stays stuck on.
        _state.update {
            copy(isLoading = false)
        }
    }
}
