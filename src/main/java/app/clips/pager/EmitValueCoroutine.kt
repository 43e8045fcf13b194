/*
 * Emits the captured story id into the view model's pageFlow and ignores the scope it is given.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.CoroutineScope

internal class EmitValueCoroutine(
    private val model: StoryPagerViewModel,
    private val storyId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        model.pageFlow.emit(storyId)
    }
}
