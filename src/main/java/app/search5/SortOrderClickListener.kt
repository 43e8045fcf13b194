/*
 * Handles a tap on a sort option in the filter sheet: it stores that order in the selected
 * filters, then redraws all three option groups.
 */
package app.search5

import android.view.View
import android.widget.TextView
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder

class SortOrderClickListener(
    val state: SearchFiltersSheet,
    val sortMapRev: Map<out TextView, SortOrder>,
    val sortMap: Map<SortOrder, TextView>,
    val contentMap: Map<ContentType, TextView>,
    val dateMap: Map<DateRange, TextView>,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A view absent from sortMapRev, including a null view, falls back to SortOrder.RELEVANCE.
        state.selectedFilters = state.selectedFilters.copy(sortOrder = sortMapRev[view] ?: SortOrder.RELEVANCE)
        SearchFiltersSheet.updateSelection(sortMap, contentMap, dateMap, state)
    }
}
