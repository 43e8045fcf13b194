package app.calnefen

import kotlinx.coroutines.CoroutineScope
import m0.f5_2

data class LoadItemsCoroutine(
    val repository: f5_2
)
{
    /**
     * Suspends until repository.c() returns and passes its failures to the caller.
     */
    suspend operator fun CoroutineScope.invoke()
    {
        repository.c()
    }
}
