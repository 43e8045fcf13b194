/*
 * Turns a (BaseModel) -> Unit handler into a no-argument click action that always passes
 * OnboardingNavigation.OnboardingNavigationStart.
 */
package app.categories

import app.base.BaseModel
import app.navigation.OnboardingNavigation
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class OnClickLambda(
    val onClick: (BaseModel) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onClick(OnboardingNavigation.OnboardingNavigationStart)
    }
}
