/*
 * Creates OnboardingViewModel from the navigator's dependencies and the start story id.
 */
package onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class StartPagerViewModelFactory(
    private val factory: OnboardingNavigator,
    private val startStoryId: String
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, and the result is always an OnboardingViewModel cast to T. The
     * three providers fill the constructor's last three parameters by position.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (factory as OnboardingViewModelFactory).dependencies.run {
            OnboardingViewModel(
                startStoryId,
                analyticsProvider.get(),
                repositoryProvider.get(),
                eventProvider.get()
            ) as T
        }
}
