package app.clips.pager

import android.view.View

/**
 * Updates the visibility of the refresh button in the fragment's
 * view binding: VISIBLE when the value is true, GONE otherwise.
 */
class RefreshButtonVisibilityLambda(
    private val fragment: ClipFragment,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        // Throws if called after the view binding was cleared.
        val binding = fragment.binding!!
        // Show or hide the refresh button based on ViewModel state.
        binding.refreshButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
