/*
 * Handles a tap on a content-type option in the filter sheet: it stores that option in the sheet's
 * selected filters, then redraws all three option groups.
 */
package app.search5

import android.view.View
import android.widget.TextView
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder

class ContentTypeClickListener(
    val state: SearchFiltersSheet,
    val contentMapRev: Map<out TextView, ContentType>,
    val sortMap: Map<SortOrder, TextView>,
    val contentMap: Map<ContentType, TextView>,
    val dateMap: Map<DateRange, TextView>,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A view absent from contentMapRev, including a null view, selects ContentType.All.
        state.selectedFilters = state.selectedFilters.copy(contentType = contentMapRev[view] ?: ContentType.All)
        SearchFiltersSheet.updateSelection(sortMap, contentMap, dateMap, state)
    }
}
