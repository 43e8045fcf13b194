/*
 * Asks the view model's player store to load the clip by id; a ClipLoadException is printed and
 * swallowed, so the caller never sees it.
 */
package app.clips.pager

import app.clip.model.Clip
import app.clips.player.ClipLoadException
import com.torsano.ui.pager.ClipPagerViewModel

class ClipPagerLoadCoroutine(val viewModel: ClipPagerViewModel, val clipRef: Clip) {
    suspend operator fun invoke() {
        try {
            viewModel.playerStore.load(clipRef.id)
        } catch (err: ClipLoadException) {
            err.printStackTrace()
        }
    }
}
