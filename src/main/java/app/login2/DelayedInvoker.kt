package app.login2

import g0.d_2
import kotlinx.coroutines.CoroutineScope

class DelayedInvoker(private val target: d_2) : suspend (CoroutineScope) -> Unit {
    /**
     * Calls a on target with null and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        target.a(null)
    }
}
