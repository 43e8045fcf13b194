/*
 * Click callback that sends BaseModel.OverlayClick to the held event handler.
 */
package app.delivery.ui

import app.base.BaseModel

internal class OverlayClickAction(private val onEvent: (BaseModel) -> Unit) : Function0<Unit> {
    override operator fun invoke() = onEvent (BaseModel.OverlayClick)
}
