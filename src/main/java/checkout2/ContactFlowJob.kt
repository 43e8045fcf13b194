package checkout2

import app.analytics3.Basket

/**
 * Every emitted basket replaces basketForCurrentSynetor, so the latest emission wins.
 */
internal suspend fun ContactFlowJob(viewModel: CheckoutViewModel) = viewModel.getCurrentBasketInteractor
    .basketRepository.observeBasket().collect { basket: Basket? ->
    viewModel.uiState.value = viewModel.uiState.value.copy(
        basket = basket
    )
}
