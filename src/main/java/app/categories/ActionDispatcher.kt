/*
 * Wraps a model callback as a no-argument function that always sends OnboardingNavigationSkipAll.
 */
package app.categories

import app.navigation.OnboardingNavigation
import app.base.BaseModel

class ActionDispatcher(private val onAction: (BaseModel) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(OnboardingNavigation.OnboardingNavigationSkipAll)
    }
}
