/*
 * Closes the onboarding activity in response to events: StartPager and OnboardingDismissed both
 * finish it, each with its own exit transition, and other events are ignored.
 */
package onboarding2;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.valtalia.app.R;
import com.torsano.ui.onboarding.OnboardingActivity;

public final class OnboardingEventObserver implements Observer<OnboardingEvent> {
    public final OnboardingActivity activity;

    public OnboardingEventObserver(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(OnboardingEvent onboardingEvent) {
        Activity activity = this.activity;
        if (onboardingEvent instanceof StartPager) {
            // overridePendingTransition only takes effect when called right after finish(), so the
            // two calls must stay in this order.
            activity.finish();
            activity.overridePendingTransition(-1, -1);
        } else if (onboardingEvent instanceof OnboardingDismissed) {
            activity.finish();
            activity.overridePendingTransition(-1, R.anim.storyteller_slide_down);
        }
    }
}
