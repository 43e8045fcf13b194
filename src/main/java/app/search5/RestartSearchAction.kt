/*
 * Cancels any running search and launches a new one in the view model's scope, using the view
 * model's current query.
 */
package app.search5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RestartSearchAction(
    private val viewModel: SearchViewModel
) {

    suspend operator fun invoke(text: CharSequence) {
        // No restart happens while a suggestion job is still active.
        if (viewModel.suggestionJob?.isActive == true) return
        viewModel.searchJob?.cancel()
        val suggestion = viewModel.query.value
        viewModel.searchJob = viewModel.viewModelScope.launch {
            viewModel.search(suggestion)
        }
    }

}
