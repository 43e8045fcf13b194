package app.search5

import androidx.recyclerview.widget.RecyclerView
import app.serialization2.UiTheme
import app.storyteller.databinding.StorySearchItemBinding
import app.tracking2.SearchAnalyticsTracker
import kotlinx.coroutines.Job

class StorySearchViewHolder(
    val binding: StorySearchItemBinding,
    val theme: UiTheme.Theme,
    val tracker: SearchAnalyticsTracker,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Job bound to this holder's current item; presumably cancelled on rebind.
     */
    var item: Job? = null

    companion object {

        /**
         * Single view type used by the adapter for story search rows.
         */
        const val VIEW_TYPE = 0
    }
}
