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
		viewModel.ageVerificationStateInteractor
			.flow()
			.collectLatest { ageVerificationAction ->
				withContext(Dispatchers.Main) {
					viewModel.uiState.update { copy(ageVerification = ageVerificationAction) }
				}
				// Only a job parked before this result gets a callback, marked canceled when the
				// action is a dismissal.
				viewModel.pendingJob?.let { job ->
					viewModel.eventChannel.emit(
						AgeVerificationCallback(
							job = job,
							canceled = ageVerificationAction is DismissAction,
						)
					)
				}
				// Cleared after every emission, so each parked job is reported at most once.
				viewModel.pendingJob = null
			}
	}
}
