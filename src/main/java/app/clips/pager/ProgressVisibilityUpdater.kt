/*
 * Shows or hides the clip's progress bar; GONE frees its layout space.
 */
package app.clips.pager

import android.view.View

class ProgressVisibilityUpdater(private val fragment: ClipFragment) {

    suspend operator fun invoke(it: Boolean) {
        fragment.binding.clipVideo.storytellerContentProgressBar.apply {
            visibility = if (it) View.VISIBLE else View.GONE
        }
    }
}
