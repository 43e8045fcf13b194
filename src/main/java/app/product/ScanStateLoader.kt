package app.product

import app.actions.AgeVerificationCallback
import app.actions.DismissAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ScanStateLoader(private val viewModel: ProductDetailViewModel) {

    /**
     * Runs until the calling scope is cancelled, since observeState is collected without end.
     */
    suspend fun CoroutineScope.initAgeVerificationState() {
        // The state held when the screen opened answers no request; only a later change does (a product that
        // loaded first could take the last answer given, e.g. a decline, for its own and close at once).
        var opening = true
        // Flow of the age verification state
        viewModel.getAgeVerificationState.repository.getState()
            // collect the flow
            .collectLatest {
                // Update state
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    ageVerificationState = it
                )
                if (opening) { opening = false; return@collectLatest }
                // Notify the pending callback of the verification result
                viewModel.screenEffect?.let { callback ->
                    viewModel.eventChannel.emit(
                        AgeVerificationCallback(
                            callback,
                            it is DismissAction
                        )
                    )
                }
                // Cleared on every emission, even with no pending callback, so a stored callback
                // is answered at most once.
                viewModel.screenEffect = null
            }
    }

}
