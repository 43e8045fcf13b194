/*
 * Shows or hides only the results container and leaves the suggestion container untouched. GONE
 * frees the container's space while it is hidden.
 */
package app.search5

import android.view.View.GONE
import android.view.View.VISIBLE
import app.storyteller.databinding.StorytellerFragmentSearchBinding as SearchBinding

class ResultsVisibility
internal constructor(private val binding: SearchBinding) {

    suspend operator fun invoke(visible: Boolean) {
        binding.storytellerSearchResultsContainer.setVisibility(if (visible) VISIBLE else GONE)
    }

}
