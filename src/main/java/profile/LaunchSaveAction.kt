/*
 * Each invocation launches a new SaveProfileCoroutine in scope with the repository; the Job is not
 * kept, so calls can run concurrently.
 */
package profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import material.ScaffoldState

internal class LaunchSaveAction(
    private val repository: ScaffoldState,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch(block = SaveProfileCoroutine(repository))
    }
}
