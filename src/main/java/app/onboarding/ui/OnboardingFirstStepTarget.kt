package app.onboarding.ui

import app.base.BaseModel

/**
 * Where the first onboarding step leads: Next (the registration button, to the second step) or
 * Login.
 */
sealed class OnboardingFirstStepTarget : BaseModel() {
    object Next : OnboardingFirstStepTarget()
    object Login : OnboardingFirstStepTarget()
}
