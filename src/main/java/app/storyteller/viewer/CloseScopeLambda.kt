/*
 * Closes a scope after a seven-second delay by cancelling its data source's interaction job and
 * the children of its coroutine scope's job, then drops it from the manager's scope map.
 */
package app.storyteller.viewer

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal class CloseScopeLambda(private val manager: StorytellerScopeManager, private val scope: HandleRegistry) {
    suspend operator fun invoke() {
        // If the calling coroutine is cancelled during this wait, delay throws and the scope stays
        // open and registered.
        delay(timeMillis = 7_000)
        this.manager.logger.info(msg = "StorytellerScopeManager: closing scope ${this.scope.id}", tag = "Storyteller")
        val viewModel: StorytellerDataSource = this.scope.component.syncCoordinator
        viewModel.interactionJob.cancel()
        // Only the children are cancelled, not the parent job, so the scope can still launch work;
        // a context without a Job skips this step.
        val job: Job? = viewModel.dataSourceScope.coroutineContext[Job]
        if (job != null) {
            job.children.forEach(action = { child ->
                child.cancel()
            })
        }
        this.manager.scopes.remove(key = this.scope.id)
    }
}
