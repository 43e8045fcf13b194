/*
 * Mirrors each basket emitted by the repository into the view model's uiState and cydeRaState.
 * Because collectLatest is used, a newer basket cancels any unfinished handling of an older one.
 */
package app.home

import kotlinx.coroutines.flow.collectLatest

class LoadCravingsLambda(
  private val viewModel: BasketViewModel
) {

  suspend operator fun invoke() {
    // giftReceived is true only when the basket has thresholds and its discount total reaches the
    // smallest one. For example, thresholds [50, 30] with a total of 35 give true; a null basket
    // or empty list gives false.
    viewModel.getCurrentBasketInteractor.basketRepository.observeBasket()
      .collectLatest { basket ->
        val isThresholdCrossed = basket?.availableThresholds
          ?.minOrNull()
          ?.let { minThreshold ->
            basket.totalForThresholdDiscount >= minThreshold
          } ?: false

        viewModel.uiState.value = viewModel.uiState.value.copy(
          basket = basket,
          giftReceived = isThresholdCrossed
        )

        val updatesState = viewModel.cydeRaState.value
        // This holds the cydeRaNumber value itself, not a Boolean, and is null when the basket or
        // its promotion is missing.
        val isPromotionActive = basket?.cydeRaPromotion?.cydeRaNumber
        val isBigFamilyPromoActive = basket?.cydeRaPromotion?.isBigFamilyPromoActive ?: false

        viewModel.cydeRaState.value = updatesState.copy(
          cydeRaSelected = isBigFamilyPromoActive,
          cydeRaNumber = isPromotionActive
        )
      }
  }
}
