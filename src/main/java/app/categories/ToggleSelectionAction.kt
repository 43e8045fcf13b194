/*
 * Sends Done to the action if it was built with selected true, and Next otherwise. This choice is
 * fixed at construction.
 */
package app.categories

import app.base.BaseModel
import app.navigation.OnboardingNavigation

private class ToggleSelectionAction(
    private val selected: Boolean,
    private val action: (BaseModel) -> Unit,
) : () -> Unit {
    override fun invoke() = action(if (selected) OnboardingNavigation.OnboardingNavigationDone else OnboardingNavigation.OnboardingNavigationNext)
}
