package onboarding2

/**
 * What the onboarding screen tells its activity: start the pager or dismiss.
 */
abstract class OnboardingEvent
