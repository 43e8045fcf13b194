package app.basket7

import kotlinx.coroutines.CoroutineScope
import m0.f5_2

/**
 * Suspending block that ignores its scope argument and just awaits repository.c().
 */
class SuspendAwaitAction(
    private val repository: f5_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(CoroutineScope: CoroutineScope) {
        repository.c()
    }
}
