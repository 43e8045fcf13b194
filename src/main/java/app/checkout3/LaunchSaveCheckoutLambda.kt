package app.checkout3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.f5_2

/**
 * The body matches LaunchResetCheckoutLambda: it launches store.c() and does not wait for it.
 */
internal class LaunchSaveCheckoutLambda(
    private val store: f5_2,
    private val scope: CoroutineScope,
) : () -> Unit {
    override operator fun invoke() {
        scope.launch {
            store.c()
        }
    }
}
