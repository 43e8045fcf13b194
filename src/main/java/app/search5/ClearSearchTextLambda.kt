/*
 * Empties the search field whenever a clear request arrives; the request carries no data.
 */
package app.search5

import app.storyteller.databinding.StorytellerFragmentSearchBinding

class ClearSearchTextLambda(private val binding: StorytellerFragmentSearchBinding) : suspend (Unit) -> Unit {
    override suspend fun invoke(request: Unit) {
        binding.storytellerSearchEditText.setText("")
    }
}
