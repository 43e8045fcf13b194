/*
 * Ignores the UI event and hands a LaunchClipTask for this id to lifecycleScope.e.
 */
package app.clips.pager

import androidx.lifecycle.lifecycleScope
import event.UiEvent

class ClipLaunchLambda(private val fragment: ClipsFragment, private val id: String) {

    operator fun invoke(it: UiEvent) {
        fragment.lifecycleScope.e(LaunchClipTask(fragment, id))
    }

}
