package app.login

import m0.f5_2
import qx.CoroutineScope
import qx.launch

/**
 * Click handler that launches updateSheet in the given scope without waiting for it.
 */
class LaunchRequestLambda(
                             private val store: f5_2,
                             private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch { store.updateSheet() }
    }
}
