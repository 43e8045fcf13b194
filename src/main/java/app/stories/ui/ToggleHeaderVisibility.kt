/*
 * Shows or hides the list's progress bar, using GONE when hidden so it takes no space.
 */
package app.stories.ui

import android.view.View
import app.storyteller.databinding.StorytellerListBinding

internal class ToggleHeaderVisibility(
    private val binding: StorytellerListBinding,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
