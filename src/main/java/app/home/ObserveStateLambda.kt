/*
 * Stores each age-verification state in uiState. If an action is pending in viewModel.action, it
 * then emits an AgeVerificationCallback for it through pendingEventsChannel and clears the action.
 */
package app.home

import app.actions.DismissAction
import kotlinx.coroutines.flow.collectLatest

class ObserveStateLambda(
  private val viewModel: BasketViewModel
) {

  suspend operator fun invoke() {

    viewModel.getVerificationAgeStateInteractor.repository.getState()
      .collectLatest { uiAction ->
        viewModel.uiState.value = viewModel.uiState.value.copy(
          ageVerificationState = uiAction
        )

        // Report the result of the age check to the action that requested it
        val navigationTarget = viewModel.action
        if (navigationTarget != null) {
          // positive is true only for a DismissAction. Cravings should show only if they have not
          // been shown yet and the list is non-empty.
          viewModel.pendingEventsChannel.emit(
            AgeVerificationCallback(
              source = navigationTarget,
              positive = uiAction is DismissAction,
              shouldShowCravings = !viewModel.uiState.value.cravingsShown &&
                !viewModel.uiState.value.cravings.isNullOrEmpty()
            )
          )
        }

        // The action is cleared after every emission, even when nothing was pending, so each
        // stored action gets at most one callback.
        viewModel.action = null
      }
  }
}
