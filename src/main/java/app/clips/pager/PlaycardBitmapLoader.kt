/*
 * Gets the bitmap for the current clip's playcard URI from the fragment's loading manager and
 * shows it in the playCard view.
 */
package app.clips.pager

import android.graphics.Bitmap

class PlaycardBitmapLoader(
    private val fragment: ClipsFragment,
) {
    suspend fun load() {
        val clip = fragment.viewModel.collectionState.flow.value
        val bitmap: Bitmap = fragment.loadingManager.fetchBitmap(clip.playcardUri, fragment.requireContext())
        fragment.binding.playCard.setImageBitmap(bitmap)
    }
}
