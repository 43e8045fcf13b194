package app.checkout3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.f5_2

/**
 * Starts store.c() in scope and returns at once; the caller never waits for it to finish.
 */
internal class LaunchResetCheckoutLambda(
    private val store: f5_2,
    private val scope: CoroutineScope,
) : () -> Unit {
    override operator fun invoke() {
        scope.launch {
            store.c()
        }
    }
}
