package app.home

import app.core.update
import app.exceptions.ApiException
import kotlinx.coroutines.flow.firstOrNull

internal class SyncItemJob(
    private val viewModel: BasketViewModel,
    private val itemId: String
) {
    suspend operator fun invoke() {
        try {
            viewModel.uiState.update { copy(isActivateCouponLoading = true) }
            val item = viewModel.couponsStore.load(itemId)
            val basket = viewModel.getCurrentBasketInteractor.observe().firstOrNull()
            // The coupon is only activated when a basket exists
            if (basket != null) {
                viewModel.couponsRepository.load(item.couponId)
            }
            // Reloaded after activation so the basket reflects the coupon before listeners are
            // notified.
            viewModel.loadBasket(true)
            viewModel.couponActivatedFlow.emit(Any())
            viewModel.onEvent(CouponEvent.OnTermsClicked)
        } catch (e: Exception) {
            // The error flag is set for every failure; only an ApiException also supplies a
            // message and marks the error as known.
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(hasActivateCouponError = true)
            if (e is ApiException) {
                uiState.value = uiState.value.copy(
                    activateCouponErrorMessage = e.message ?: "",
                    isActivateCouponErrorUnknown = false
                )
            } else {
                // Non-API failures are reported but leave the error message as it was.
                viewModel.errorReporter.report(e)
            }
        } finally {
            // Runs on success and failure, so the loading flag never stays true.
            viewModel.uiState.update { copy(isActivateCouponLoading = false) }
        }
    }
}
