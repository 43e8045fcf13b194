package app.clips.pager

import android.view.View

/**
 * On click, calls `currentlyVisibleItemIndex` on the pager fragment's view model.
 */
class ActionClickListener(
    private val fragment: ClipsFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val vm = fragment.viewModel
        // The returned index is discarded; only the call's side effects remain.
        vm.currentlyVisibleItemIndex()
    }
}
