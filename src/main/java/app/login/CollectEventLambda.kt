package app.login

import app.auth.LoginEvent
import i1.e_2
import m0.f5_2
import qx.CoroutineScope
import qx.launch

/**
 * Ignores the event's position; every event launches a new observe coroutine, so overlapping runs
 * are possible.
 */
class CollectEventLambda(
                              private val store: f5_2,
                              private val callback: (LoginEvent) -> Unit,
                              private val scope: CoroutineScope,
) : (e_2) -> Unit {
    override fun invoke(position: e_2) {
        scope.launch { store.observe(callback) }
    }
}
