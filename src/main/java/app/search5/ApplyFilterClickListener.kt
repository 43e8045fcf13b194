/*
 * Applies the filters chosen in the sheet and closes it. Storing a new filter state restarts the
 * search when a query exists.
 */
package app.search5

import android.view.View

class ApplyFilterClickListener(
    private val dialog: SearchFiltersSheet
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Apply the selected filters
        dialog.viewModel.filterState.value = dialog.selectedFilters
        dialog.viewModel.applyRequests.tryEmit(Unit)

        // This is set before dismiss() so the sheet's dismiss handling can tell that this close
        // came from applying.
        dialog.dismissHandled = true
        dialog.dismiss()
    }
}
