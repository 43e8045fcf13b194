/*
 * Collects the age-verification state into the UI state. If a selection is pending, it is reported
 * with whether the state is a DismissAction.
 */
package app.category

import app.actions.AgeVerificationCallback
import app.actions.DismissAction
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PromotionViewModel.observeCategoriesCoroutine() {
    getVerificationAgeStateInteractor.repository.getState().collectLatest {
        uiState.value = uiState.value.copy(ageVerificationState = it)

        pendingSelection?.let { pendingSelection ->
            notificationChannel.emit(AgeVerificationCallback(pendingSelection, it is DismissAction))
        }

        // The pending selection is cleared after each state, so it is reported only once.
        pendingSelection = null
    }
}
