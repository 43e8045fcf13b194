package app.checkout3

import kotlinx.coroutines.CoroutineScope
import m0.f5_2

/**
 * The coroutine scope receiver is ignored; the call only awaits source.c().
 */
class RefreshSuspendLambda(private val source: f5_2) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.c()
    }
}
