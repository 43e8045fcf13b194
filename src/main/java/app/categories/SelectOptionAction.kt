/*
 * Each invocation sends the onboarding Back navigation to the wrapped action.
 */
package app.categories

import app.base.BaseModel
import app.navigation.OnboardingNavigation

internal class SelectOptionAction(
    private val action: (BaseModel) -> Unit,
) : () -> Unit {
    override fun invoke() = action(OnboardingNavigation.OnboardingNavigationBack)
}
