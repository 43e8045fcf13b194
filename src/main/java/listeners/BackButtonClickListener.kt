package listeners

import android.view.View
import com.torsano.ui.onboarding.OnboardingActivity

/** The onboarding's start button: tells the screen's view model that the user is done, so the stories start. */
class BackButtonClickListener(private val activity: OnboardingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.startPager()
    }
}
