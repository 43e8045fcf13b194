package app.search5

import android.view.View
import android.widget.TextView
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder

class SortOrderClickListener(
    val state: StoryState,
    val sortMapRev: LinkedHashMap<TextView, SortOrder>,
    val sortMap: Map<SortOrder, TextView>,
    val contentMap: Map<ContentType, TextView>,
    val dateMap: Map<DateRange, TextView>,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Clicks on views absent from the map fall back to RELEVANCE sort.
        state.searchFilter = state.searchFilter.copy(sortOrder = sortMapRev[view] ?: SortOrder.RELEVANCE)
        // Refreshes all three selector groups so highlighted options match the new filter.
        StoryState.Companion.refreshSelection(sortMap, contentMap, dateMap, state)
    }
}
