/*
 * Toggles the progress bar. Hiding uses 4, View.INVISIBLE, so the bar keeps its layout space.
 */
package app.search5

import app.storyteller.databinding.SearchBinding

class ProgressVisibilityCollector(
    val binding: SearchBinding,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(show: Boolean) {
        binding.progressBar.visibility = if (show) 0 else 4
    }
}
