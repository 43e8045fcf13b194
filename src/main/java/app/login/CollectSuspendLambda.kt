package app.login

import app.auth.LoginEvent
import m0.f5_2
import qx.CoroutineScope
import t1.i0_2
import x.d

/**
 * Passes a handler to d() that launches observe in the scope for each event it receives.
 */
internal suspend fun i0_2.handleTaps(
                            scope: CoroutineScope,
                            store: f5_2,
                            callback: (LoginEvent) -> Unit,
) {
    d(CollectEventLambda(store, callback, scope))
}
