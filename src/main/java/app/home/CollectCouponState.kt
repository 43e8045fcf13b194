/*
 * Mirrors the status source flow into uiState, setting shouldNavigateToBrands true whenever the
 * latest emitted value is null.
 */
package app.home

import kotlinx.coroutines.flow.collectLatest

suspend fun collectCouponState(viewModel: CouponViewModel) {
    viewModel.statusRepo.source.flow().collectLatest {
        viewModel.uiState.value = viewModel.uiState.value.copy(shouldNavigateToBrands = it == null)
    }

}
