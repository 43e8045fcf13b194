package app.search5

import app.storyteller.databinding.SearchBinding

/**
 * Clears the search field when a clear request arrives; the Unit argument is ignored.
 */
class ClearSearchTextLambda(private val binding: SearchBinding) : suspend (Unit) -> Unit {
    override suspend fun invoke(request: Unit) {
        binding.searchEditText.setText("")
    }
}
