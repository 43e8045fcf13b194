/*
 * Suspending call that changes the data source to the requested story and page inside
 * coroutineScope, so the callback starts only after that block and any children started in that
 * scope finish. The callback then runs, wrapped in DelayedAction, on the data source's
 * contextElement.
 */
package app.storyteller.viewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class StoryChangeLauncher(
    private val controller: StorytellerDataSource,
    private val storyId: String,
    private val pageId: String?,
    private val reason: String?,
    private val smooth: Boolean,
    private val block: StoryChangeCallback
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(controller) {
            // Change the story first, then run the callback on the controller's context
            coroutineScope {
                changeStoryBlock(
                    storyId = storyId,
                    pageId = pageId,
                    reason = reason,
                    smooth = smooth,
                )
            }
            withContext(contextElement) {
                val action = DelayedAction(block)
                action()
            }
        }
    }
}
