/*
 * Zero-argument callback that always sends NavigationEvent.Back to the supplied navigation handler
 * when invoked.
 */
package app.login

import app.base.BaseModel
import app.navigation.NavigationEvent

/**
 * Akcja nawigacji wstecz.
 */
class NavigationClickAction(
    private val onNavigate: (BaseModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigate(NavigationEvent.Back)
    }
}
