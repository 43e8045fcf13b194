/*
 * Onboarding flow events, mostly argument-free singletons, plus classes that carry a timing value,
 * an ean or a special category code.
 */
package app.navigation

import app.base.BaseModel

sealed class OnboardingNavigation : BaseModel() {
    object OnboardingNavigationRoot : BaseModel()
    object OnboardingNavigationStart : OnboardingNavigation()
    object OnboardingNavigationBack : OnboardingNavigation()
    object OnboardingNavigationDone : OnboardingNavigation()
    object OnboardingNavigationFinish : OnboardingNavigation()
    object OnboardingNavigationNext : OnboardingNavigation()
    object OnboardingNavigationSkip : OnboardingNavigation()
    object OnboardingNavigationSkipAll : OnboardingNavigation()
    /**
     * Only this timed variant accepts a null value, while OnboardingNavigationDelay requires a
     * non-null Long.
     */
    class OnboardingNavigationTimed(val value: Long?) : OnboardingNavigation()
    class OnboardingNavigationDelay(val value: Long) : OnboardingNavigation()
    class OnboardingNavigationEan(val ean: String) : OnboardingNavigation()
    class OnboardingNavigationCategory(val specialCategoryCode: String) : OnboardingNavigation()
}
