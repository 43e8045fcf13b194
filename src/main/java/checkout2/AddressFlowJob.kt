/*
 * Copies each basket emission into uiState, setting isAlcoholInProduct when any item's verifyAge
 * is true; a null verifyAge counts as false.
 */
package checkout2

import app.core.update

internal suspend fun AddressFlowJob(viewModel: CheckoutViewModel) = viewModel.getBasketProductDisplayablesInteractor
    .observeBasket()
    .collect { items ->
        viewModel.uiState.update { it.copy(basketItems = items, isAlcoholInProduct = items.any { item -> item.verifyAge == true }) }
    }
