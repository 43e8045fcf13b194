package app.checkout2

import app.actions.DismissAction
import app.actions.UiAction
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects UI actions into the screen state and emits the pending request on a dismiss action.
 */
class StateLoadCollector(private val viewModel: HomeViewModel) {

    suspend fun load() {
        viewModel.verificationAgeStateInteractor.uiActionFlow.collectLatest { uiAction: UiAction ->
            viewModel.screenState.value = viewModel.screenState.value.copy(uiAction = uiAction)
            
            // Only a dismiss replays the pending request; any other action discards it.
            if (uiAction is DismissAction) {
                viewModel.pendingRequest?.also { action ->
                    viewModel.eventChannel.emit(action)
                }
            }
            // Cleared after every action, so a pending request is emitted at most once.
            viewModel.pendingRequest = null
        }
    }
}
