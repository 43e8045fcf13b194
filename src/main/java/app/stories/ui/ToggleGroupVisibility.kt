/*
 * Shows or hides the header text and stories row together, using GONE when hidden so they take no
 * layout space.
 */
package app.stories.ui

import android.view.View
import app.storyteller.databinding.StorytellerListBinding

internal class ToggleGroupVisibility(
    private val binding: StorytellerListBinding,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        val v = if (visible) View.VISIBLE else View.GONE
        binding.headerText.visibility = v
        binding.storiesRow.visibility = v
    }
}
