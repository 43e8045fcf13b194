package app.onboarding2

import app.base.BaseModel
import navigationevents.NavigationEvent
import app.onboarding3.OnboardingStep

class GuestContinueClickAction(
    private val events: (OnboardingStep) -> Unit,
    private val navigation: (BaseModel) -> Unit
) : () -> Unit {
    /**
     * Sends the idle step before navigating, so onboarding state is reset before the guest
     * destination opens.
     */
    override fun invoke() {
        events(OnboardingStep.IdleStep.instance)
        navigation(NavigationEvent.Dashboard)
    }
}
