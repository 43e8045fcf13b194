/*
 * Handles a tap on a date option in the filter dialog. It maps the tapped view to a date range,
 * stores that range in the dialog's pending filter, and refreshes every option's selected state.
 */
package app.search5

import android.view.View
import com.torsano.ui.search.ContentType

class FilterClickListener(
    private val dialog: FilterDialog,
    private val dateMapRev: LinkedHashMap<View, DateRange>,
    private val sortMap: Map<View, SortOrder>,
    private val contentMap: Map<View, ContentType>,
    private val dateMap: Map<View, DateRange>
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Update the date filter of the pending filter state
        dialog.filter = dialog.filter.copy(datePosted = dateMapRev[v] ?: DateRange.ALL)
        FilterDialog.updateSelections(sortMap, contentMap, dateMap, dialog)
    }
}
