/*
 * On a click, empties the query, clears the selected clip, cancels any running suggestion and
 * search jobs and emits one clear-text request.
 */
package ui.search.listeners

import android.view.View

import com.torsano.ui.search.SearchFragment

internal class ResetClickListener(
    private val fragment: SearchFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        viewModel.query.value = ""
        viewModel.selectedClip.value = null
        viewModel.suggestionJob?.cancel(null)
        viewModel.searchJob?.cancel(null)
        viewModel.clearTextRequests.tryEmit(Unit)
    }
}
