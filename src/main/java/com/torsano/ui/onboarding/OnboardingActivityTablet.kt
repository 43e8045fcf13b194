package com.torsano.ui.onboarding

/**
 * The onboarding on tablets (StoryPagerActivity picks it when `storyteller_isTablet` is set): the
 * same screen as [OnboardingActivity], registered as its own activity so a tablet gets its own
 * window setup (the phone one fills the whole window), as with LinkActivityTablet.
 */
class OnboardingActivityTablet : OnboardingActivity()
