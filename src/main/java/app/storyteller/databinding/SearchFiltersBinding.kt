package app.storyteller.databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * The views of the search filters sheet (layout storyteller_fragment_search_filters), looked up
 * by app.search5.SearchFiltersSheet: the option buttons of each group, the group titles and the
 * apply button.
 */
class SearchFiltersBinding(
    val btnApply: AppCompatButton,
    val btnContentDatePostedLast24Hours: AppCompatButton,
    val btnContentDatePostedAll: AppCompatButton,
    val btnContentDatePostedLastMonth: AppCompatButton,
    val btnContentDatePostedLastWeek: AppCompatButton,
    val btnContentDatePostedLastYear: AppCompatButton,
    val btnContentTypeAll: AppCompatButton,
    val btnContentTypeClips: AppCompatButton,
    val btnContentTypeStories: AppCompatButton,
    val btnSortByDatePosted: AppCompatButton,
    val btnSortByLikecount: AppCompatButton,
    val btnSortByRelevance: AppCompatButton,
    val btnSortByShareCount: AppCompatButton,
    val tvContentTypeTitle: TextView,
    val tvDatePostedTitle: TextView,
    val tvSortByTitle: TextView,
    val tvTitle: TextView,
    val root: LinearLayoutCompat,
)
