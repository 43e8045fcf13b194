/*
 * Handles a successful Coil image result: sets the playing state when the page is active, clears
 * loading and reveals the image view.
 */
package app.pager.flows

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import coil.request.SuccessResult as PageEvent

class PageVisibilityUpdater(private val fragment: FragmentWithArgs, private val imageView: AppCompatImageView) :
    (PageEvent) -> Unit {
    override fun invoke(v: PageEvent) {
        val viewModel = fragment.imageViewModelLazy.value
        // Pages that load while another page is active leave playingState untouched here.
        if (viewModel.storyViewModel.storyState.activePage.value.id == viewModel.pageId) {
            viewModel.playingState.value = true
        }
        // The image has loaded: the page's progress bar hides.
        viewModel.isLoading.value = false
        imageView.visibility = View.VISIBLE
    }
}
