/*
 * Bundles the get and set onboarding interactors into one value.
 */
package app.onboarding

data class OnBoardingInteractors(
    val getIsOnboardingFinishedInteractor: GetIsOnboardingFinishedInteractor,
    val setOnboardingFinishedInteractor: SetOnboardingFinishedInteractor
)
