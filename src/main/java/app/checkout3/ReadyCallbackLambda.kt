/*
 * Wraps a BaseModel callback as a no-argument function, so callers can signal the ready state
 * without passing a value.
 */
package app.checkout3

import app.base.BaseModel
import app.navigation.ConfigStates

internal class ReadyCallbackLambda(
    val callback: (BaseModel) -> Unit,
) : () -> Unit {
    /** Passes ConfigStates.Ready to the callback. */
    override fun invoke() = callback(ConfigStates.Ready)
}
