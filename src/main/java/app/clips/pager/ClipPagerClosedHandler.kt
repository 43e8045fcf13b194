/*
 * On a DismissScreen action, emits a CollectionClipSelection carrying the current collection and
 * clip ids; other actions are ignored.
 */
package app.clips.pager

import app.dismiss.DismissScreen
import app.dismiss.ScreenAction
import com.torsano.ui.pager.ClipPagerViewModel

class ClipPagerClosedHandler(private val viewModel: ClipPagerViewModel) {

    suspend operator fun invoke(it: ScreenAction) {
        if (it is DismissScreen) {
            // collectionState must be non-null here, or a NullPointerException is thrown.
            viewModel.commands.emit(CollectionClipSelection(collectionId = viewModel.collectionState.value!!.collectionId, clipId = viewModel.collectionState.value!!.clipId))
        }
    }

}
