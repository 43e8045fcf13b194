/*
 * Holds the handles open on one scope; releasing the last one launches a job on the owner's
 * manager scope that closes the scope.
 */
package app.storyteller.viewer

import app.di.FeatureComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HandleRegistry(
    val owner: StorytellerScopeManager,
    val id: ScopeId,
    val component: FeatureComponent,
)
{
    var job: Job? = null
    val handles = LinkedHashSet<ScopeHandle>()

    fun release(handle: ScopeHandle) : Boolean
    {
        synchronized(owner) {
            val removed = handles.remove(handle)
            // Runs whenever the set ends up empty, even if the handle was absent; any earlier
            // close job is cancelled first.
            if (handles.isEmpty()) {
                job?.cancel()
                job = owner.managerScope.launch {
                    CloseScopeLambda(owner, this@HandleRegistry).invoke()
                }
            }
            return removed
        }
    }
}
