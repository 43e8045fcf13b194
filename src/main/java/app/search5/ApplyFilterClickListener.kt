package app.search5

import android.view.View

class ApplyFilterClickListener(
    private val dialog: FilterDialog
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Apply the selected filters
        dialog.viewModel.value.filterState.value = dialog.filter
        dialog.viewModel.value.applyRequests.tryEmit(Unit)

        // Marks the dialog as applied before dismissing, so dismiss handling can tell apply from
        // cancel.
        dialog.applied = true
        dialog.dismiss()
    }
}
