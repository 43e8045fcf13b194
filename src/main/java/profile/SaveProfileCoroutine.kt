/*
 * Coroutine body started by LaunchSaveAction; it awaits repository.refresh() and does not use its
 * scope argument.
 */
package profile

import kotlinx.coroutines.CoroutineScope
import material.ScaffoldState

internal class SaveProfileCoroutine(private val repository: ScaffoldState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        repository.refresh()
    }
}
