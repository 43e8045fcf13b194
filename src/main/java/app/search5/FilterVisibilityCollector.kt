package app.search5

import app.storyteller.databinding.SearchBinding

class FilterVisibilityCollector(
    val binding: SearchBinding,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(filtering: Boolean) {
        // Uses View.VISIBLE (0) and View.GONE (8).
        binding.filterView.visibility = if (filtering) 0 else 8
    }
}
