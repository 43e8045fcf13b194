/*
 * Shows or hides the scroll view. Each time it is shown, it passes the fragment view model's
 * filter settings to the stories row and clips grid, then reloads each.
 */
package app.stories.ui

import android.view.View
import app.storyteller.databinding.StorytellerListBinding
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

internal class ToggleSearchVisibility(
    private val binding: StorytellerListBinding,
    private val fragment: CategoryDetailsFragment,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        binding.scrollView.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding changes only the scroll view's visibility, and each view gets its settings before
        // its reload is requested.
        if (visible) {
            val storiesRow = binding.storiesRow
            val companion = CategoryDetailsFragment.Companion
            storiesRow.setSearchInput(fragment.getViewModel().filterSettings)
            storiesRow.reloadData()
            binding.clipsGrid.setSearchInput(fragment.getViewModel().filterSettings)
            binding.clipsGrid.reloadData()
        }
    }
}
