package app.basket7

import kotlinx.coroutines.CoroutineScope
import m0.f5_2

/**
 * Runs state.c() when launched; the scope argument is ignored.
 */
class SuspendingCollectLambda(private val state: f5_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.c()
    }
}
