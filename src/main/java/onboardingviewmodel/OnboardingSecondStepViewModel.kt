package onboardingviewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.OnBoardingInteractors
import app.onboarding3.OnboardingSecondStepState
import app.onboarding3.OnboardingStep
import kotlinx.coroutines.launch

/**
 * The second onboarding step: continuing as a guest (the idle step) marks onboarding as finished,
 * so the next start goes straight to the dashboard; the screen shows a blank screen meanwhile.
 */
class OnboardingSecondStepViewModel(
    private val onBoardingInteractors: OnBoardingInteractors,
) : ViewModel() {

    private val mutableState: MutableState<OnboardingSecondStepState> =
        mutableStateOf(OnboardingSecondStepState())
    val state: State<OnboardingSecondStepState> = mutableState

    fun onEventTriggered(step: OnboardingStep) {
        when (step) {
            is OnboardingStep.IdleStep -> viewModelScope.launch {
                mutableState.value = OnboardingSecondStepState(true)
                onBoardingInteractors.setOnboardingFinishedInteractor.accountRepository.setProcessing(true)
                mutableState.value = OnboardingSecondStepState(false)
            }
        }
    }
}
