/*
 * Follows the age verification state and publishes each value to the UI on the main dispatcher. It
 * answers any waiting action through the event channel.
 */
package app.shopping

import app.actions.AgeVerificationCallback
import app.actions.DismissAction
import app.core.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class ScopeLauncher(
    private val viewModel: ShoppingHomeViewModel,
) {
	suspend fun run() {
		viewModel.getVerificationAgeStateInteractor.repository
			.getState()
			.collectLatest { ageVerificationAction ->
				withContext(Dispatchers.Main) {
					viewModel.uiState.update { copy(ageVerificationState = ageVerificationAction) }
				}
				viewModel.pendingAction?.let { job ->
					viewModel.eventChannel.emit(
						AgeVerificationCallback(
							source = job,
							positive = ageVerificationAction !is DismissAction,
						)
					)
				}
				// Cleared after every emission, so a stored action gets at most one callback.
				viewModel.pendingAction = null
			}
	}
}
