package onboarding2

/**
 * The onboarding screen's view-model factory as OnboardingActivity is injected with it
 * (OnboardingViewModelFactory); StartPagerViewModelFactory builds the view model from its dependencies.
 */
interface OnboardingNavigator
