/*
 * Has the player store's current direction load the clip after the given one, using the given
 * clip's list position plus one.
 */
package app.clips.pager

import app.clip.model.Clip
import app.navigation.Direction
import kotlinx.coroutines.CoroutineScope

class NextClipLambda(
    private val viewModel: ClipPagerModel,
    private val clip: Clip,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val direction: Direction = viewModel.playerStore.value
        val clipList: List<Clip> = viewModel.settings.clips.value
        // A clip missing from the list gives indexOf -1, so the index is 0.
        val nextClipIndex: Int = clipList.indexOf(clip) + 1
        direction.loadNext(clip, nextClipIndex, viewModel.scope)
    }
}
