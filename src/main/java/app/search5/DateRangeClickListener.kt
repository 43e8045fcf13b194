/*
 * Handles a click on a date-posted filter view: it looks up the view's DateRange, stores it in the
 * sheet's selected filters, then has the sheet refresh the highlighted choice in every option map.
 */
package app.search5

import android.view.View
import android.widget.TextView
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder

class DateRangeClickListener(
    val sheet: SearchFiltersSheet,
    val dateMapRev: Map<out TextView, DateRange>,
    val sortMap: Map<SortOrder, TextView>,
    val contentMap: Map<ContentType, TextView>,
    val dateMap: Map<DateRange, TextView>,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Clicks on views absent from the map fall back to DateRange.ALL.
        sheet.selectedFilters = sheet.selectedFilters.copy(datePosted = dateMapRev[view] ?: DateRange.ALL)
        // Runs after the copy, so the refresh already sees the new date.
        SearchFiltersSheet.updateSelection(sortMap, contentMap, dateMap, sheet)
    }
}
