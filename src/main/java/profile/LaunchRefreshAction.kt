/*
 * Each invocation launches a new RefreshProfileCoroutine in scope and drops the returned Job, so
 * repeated calls may overlap until scope is cancelled.
 */
package profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import material.ScaffoldState

internal class LaunchRefreshAction(
    private val repository: ScaffoldState,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch(block = RefreshProfileCoroutine(repository))
    }
}
