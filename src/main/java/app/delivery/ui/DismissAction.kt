/*
 * Callback with the same effect as CloseAction: it sends NavigationEvent.Close to the held
 * handler.
 */
package app.delivery.ui

import app.base.BaseModel
import app.navigation.NavigationEvent

internal class DismissAction(private val onEvent: (BaseModel) -> Unit) : Function0<Unit> {
    override operator fun invoke() = onEvent (NavigationEvent.Close)
}
