/*
 * Shows the filters button while filtering is true. The values 0 and 8 are View.VISIBLE and
 * View.GONE.
 */
package app.search5

import app.storyteller.databinding.StorytellerFragmentSearchBinding

class FilterVisibilityCollector(
    val binding: StorytellerFragmentSearchBinding,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(filtering: Boolean) {
        binding.storytellerFiltersBtn.visibility = if (filtering) 0 else 8
    }
}
