/*
 * Shows or hides the results view from each Boolean it receives; false sets it GONE.
 */
package app.search5

import androidx.core.view.isVisible
import app.storyteller.databinding.SearchBinding

class ToggleResultsVisibilityLambda(private val view: SearchBinding) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        view.resultsView.isVisible = visible
    }
}
