package app.checkout

import app.core.update

internal suspend fun CouponsViewModel.updateCodeJob(code: String) {
    try {
        try {
            uiState.update(SetFlagUpdate)
            // Activates the code without attaching it to any basket, then reloads the list.
            activateCouponInteractor(code)
            loadCoupons()
        } catch (e: Exception) {
            onError(e)
        }
    } catch (e: Throwable) {
        clearError()
        throw e
    }
    uiState.update(ClearFlagUpdate)
}
