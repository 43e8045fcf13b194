/*
 * When invoked with no arguments, it passes ConfigStates.Initial to the callback.
 */
package app.checkout3

import app.base.BaseModel
import app.navigation.ConfigStates

class DispatchEventLambda(
    private val callback: (BaseModel) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        callback(ConfigStates.Initial)
    }
}
