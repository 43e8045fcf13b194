package app.shopping

import androidx.lifecycle.viewModelScope
import app.analytics3.Outcome
import app.core.update
import kotlinx.coroutines.launch

/**
 * The buy-it-again screen's actions: ItemSelected adds to the basket, ItemOpened takes one off,
 * the sort chips and Refresh/Retry load the list again from page 0, LoadNextPage asks for the page
 * after the last one, SourceChanged parks the action until the age check answers.
 */
fun ShoppingHomeViewModel.onTriggerEvent(action: ItemsViewAction) {
    when (action) {
        is ItemsViewAction.ItemSelected -> viewModelScope.launch {
            addToBasketCoroutine(action.ean, action.price, action.title, action.sourceInfo, action.sortType)
        }
        is ItemsViewAction.ItemOpened -> viewModelScope.launch {
            removeFromBasketInteractor.addItem(ean = action.ean, price = action.price, title = action.title, itemSource = Outcome.Idle)
        }
        is ItemsViewAction.SourceChanged -> {
            pendingAction = action.source
            requestAgeVerificationInteractor.resetAgeVerification()
        }
        is ItemsViewAction.SortChanged -> {
            uiState.update { copy(sortType = action.sortType) }
            reloadFirstPage()
        }
        ItemsViewAction.Refresh, ItemsViewAction.Retry -> reloadFirstPage()
        ItemsViewAction.LoadNextPage -> viewModelScope.launch { loadBestsellers(retryCount + 1) }
        ItemsViewAction.Close -> uiState.update { copy(openAddressNotProvidedDialog = false) }
    }
}

private fun ShoppingHomeViewModel.reloadFirstPage() {
    isLoading = false
    calneFenItems.value = emptyList()
    viewModelScope.launch { loadBestsellers(0) }
}
