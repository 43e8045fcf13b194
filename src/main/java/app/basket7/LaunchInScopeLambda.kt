package app.basket7

import m0.f5_2
import qx.CoroutineScope
import qx.launch

class LaunchInScopeLambda(private val state: f5_2, private val scope: CoroutineScope) : Function0<Unit> {
    override fun invoke() {
        // Returns without waiting. The coroutine runs in `scope` and ends if `scope` is cancelled.
        scope.launch { state.c() }
    }
}
