package app.onboarding2

import app.base.BaseModel
import navigationevents.NavigationEvent

/**
 * Click handler as a class so it can be remembered and passed wherever a plain () -> Unit is
 * expected.
 */
class RegisterClickAction(
    private val navigation: (BaseModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        navigation(NavigationEvent.Registration)
    }
}
