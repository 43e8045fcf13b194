/*
 * Turns each age-verification event into a view-model call or a bottom-sheet show. Whichever
 * branch ran, it then unlocks the requester interactor and clears the loading flag.
 */
package ageverification

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.main.MainViewModel
import org.joda.time.LocalDate
import app.actions.RetryAction

class AgeVerificationEventHandler(
    private val dateOfBirth: LocalDate?,
    private val viewModel: MainViewModel,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val effect: ModalBottomSheetState
) : (AgeVerificationEvent) -> Unit {

    override fun invoke(event: AgeVerificationEvent) {
        when (event) {
            is AgeVerificationEvent.Confirm -> {
                // Confirms the date given to the constructor, not the one carried by the event;
                // when that date is null, nothing is confirmed, but the unlock and loading reset
                // below still run.
                dateOfBirth?.let { value -> viewModel.confirmDateOfBirth(value) }
            }

            is AgeVerificationEvent.Retry -> {
                viewModel.setAgeVerificationState(RetryAction.instance)
            }

            is AgeVerificationEvent.Restart -> {
                // show() suspends, so it is launched in the given scope.
                scope.launch { effect.show() }
            }
        }
        viewModel.mainAgeVerificationInteractors.unlockAgeVerificationRequesterInteractor()
        loadingState.value = false
    }
}
