/*
 * Shows or hides the error text and clips grid together, using GONE so hidden views take no layout
 * space.
 */
package app.stories.ui

import android.view.View
import app.storyteller.databinding.StorytellerListBinding

internal class ToggleSecondaryVisibility(
    private val binding: StorytellerListBinding,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.errorText.visibility = visibility
        binding.clipsGrid.visibility = visibility
    }
}
