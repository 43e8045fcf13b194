/*
 * Shows the clip fragment's play button when the collected flag is true and hides it otherwise.
 * binding!! throws if the view binding is already null.
 */
package app.clips.pager

import android.view.View

class PlayButtonVisibilityCoroutine(private val fragment: ClipFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isPlaying: Boolean) {
        val binding = fragment.binding!!
        binding.playButton.visibility = if (isPlaying) View.VISIBLE else View.GONE
    }
}
