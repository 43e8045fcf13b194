/*
 * Sets the view model state's showFlag to true when run in a coroutine; the scope argument is not
 * used.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.CoroutineScope

internal class ShowFlagSetter(
    private val model: StoryPagerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        model.state.showFlag.value = true
    }
}
