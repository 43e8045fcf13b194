/*
 * Coroutine body that suspends until repository.refresh() returns; the scope parameter it receives
 * is not used.
 */
package profile

import kotlinx.coroutines.CoroutineScope
import material.ScaffoldState

internal class LoadProfileCoroutine(private val repository: ScaffoldState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        repository.refresh()
    }
}
