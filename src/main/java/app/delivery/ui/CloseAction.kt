/*
 * Zero-argument callback that sends NavigationEvent.Close to the held event handler.
 */
package app.delivery.ui

import app.base.BaseModel
import app.navigation.NavigationEvent

internal class CloseAction(private val onEvent: (BaseModel) -> Unit) : Function0<Unit> {
    override operator fun invoke() = onEvent (NavigationEvent.Close)
}
