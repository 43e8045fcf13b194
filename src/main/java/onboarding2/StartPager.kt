/*
 * Event carrying the story id at which the pager opens.
 */
package onboarding2

internal data class StartPager(val startStoryId: String) : OnboardingEvent()
