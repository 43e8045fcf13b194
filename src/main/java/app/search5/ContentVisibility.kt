/*
 * Switches the search screen between its suggestion container and its results container, so that
 * exactly one of the two is shown.
 */
package app.search5

import android.view.View.GONE
import android.view.View.VISIBLE
import app.storyteller.databinding.StorytellerFragmentSearchBinding as SearchBinding

class ContentVisibility
internal constructor(private val binding: SearchBinding) {

    suspend operator fun invoke(visible: Boolean) {
        // true hides the suggestions and shows the results, and false does the reverse. GONE also
        // removes the hidden container from layout.
        binding.storytellerSearchSuggestionContainer.setVisibility(
            if (visible) GONE else VISIBLE
        )
        binding.storytellerSearchResultsContainer.setVisibility(
            if (!visible) GONE else VISIBLE
        )
    }

}
