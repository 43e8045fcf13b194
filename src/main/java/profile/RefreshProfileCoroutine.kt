/*
 * Coroutine body for refresh launches: it awaits repository.refresh() and ignores the
 * CoroutineScope it receives.
 */
package profile

import kotlinx.coroutines.CoroutineScope
import material.ScaffoldState

internal class RefreshProfileCoroutine(private val repository: ScaffoldState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        repository.refresh()
    }
}
