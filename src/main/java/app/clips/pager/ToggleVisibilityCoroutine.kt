/*
 * Shows the play card, sets the header's visibility from the visible flag, and stores that flag as
 * the view model's interacting state.
 */
package app.clips.pager

import android.view.View

class ToggleVisibilityCoroutine(
    private val visible: Boolean,
    private val fragment: ClipsFragment,
) {
    suspend fun run() {
        fragment.binding.playCard.visibility = View.VISIBLE
        // When visible is true the header becomes INVISIBLE; when it is false the header is shown.
        fragment.binding.headerGroup.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        fragment.viewModel.interacting.value = visible
    }
}
