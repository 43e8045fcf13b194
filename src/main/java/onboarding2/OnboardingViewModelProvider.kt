/*
 * Builds the onboarding view model factory by pairing the activity's viewModelFactory with the
 * story id held in contentView, whose value is forced when this runs.
 */
package onboarding2

import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.onboarding.OnboardingActivity
import kotlin.jvm.internal.Lambda

public final class OnboardingViewModelProvider(public val activity: OnboardingActivity) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val vmFactory: OnboardingNavigator = this.activity.viewModelFactory

        val storyId: String = this.activity.contentView.value
        val b = OnboardingViewModel.provideFactory(vmFactory, storyId)
        return b
    }
}
