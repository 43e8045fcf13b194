/*
 * Shows a list of stories in RecyclerView cells, with the cell layout chosen by the current cell
 * type. updateData swaps in the new list, then either redraws everything or dispatches the
 * computed diff. Binding, attaching and recycling feed the optional callbacks and per-cell
 * listeners. Every adapter callback reads the stories field, so assigning it outside updateData
 * sends no change notifications.
 */
package app.stories.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.logging.GatedLogger
import app.serialization2.UiTheme
import app.ui.storyitem.StoryItemViewHolder
import com.valtalia.app.R
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import nu.SquareStoryCell
import story.viewholder.BaseStoryCell
import thumbnail.ThumbnailSize
import video.preload.TagKey
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KFunction

abstract class StoryListAdapter(
    var cellType: StorytellerListViewCellType,
    var uiStyle: StorytellerListViewStyle,
    var uiTheme: UiTheme,
) : RecyclerView.Adapter<BaseStoryCell>() {
    var shouldAnimate = false
    var visibilityListener: StoryClickListener? = null
    var bindCallback: ((Story, TagKey) -> Unit)? = null
    var recycleCallback: ((TagKey) -> Unit)? = null
    var textSize = ThumbnailSize.MEDIUM
    val logger : GatedLogger by lazy {
        GatedLogger(androidx.datastore.preferences.protobuf.n_2.c().loggingService){ false }
    }

    /** Whether the tiles show search results (StorytellerStoriesView keeps it in step with its own flag). */
    var isSearch = false

    var stories: List<Story> = emptyList()
    val released = AtomicBoolean(false)

    companion object {
        // Maps each cell type to a factory. A cell type missing from this map makes
        // onCreateViewHolder throw.
        val viewHolderFactories:
                Map<StorytellerListViewCellType, KFunction<BaseStoryCell>> =
            mapOf(
                StorytellerListViewCellType.SQUARE to SquareStoryCell::create,
                StorytellerListViewCellType.ROUND to StoryItemViewHolder::create,
            )
    }

    final override fun getItemCount(): Int = stories.size

    final override fun onBindViewHolder(holder: BaseStoryCell, position: Int) {
        val story = stories[position]
        logger.verbose("adapterBind ${story.dbgName}  ${story.id.isBlank()}", "Storyteller")
        // A story with a blank id is neither passed to bindCallback nor bound to the cell.
        if (story.id.isBlank()) return
        // The holder itself is passed as the TagKey, and recycleCallback receives the same holder.
        bindCallback?.invoke(story, holder)
        holder.bind(story, textSize, shouldAnimate)

        logger.verbose("${this::class.java.simpleName}: onBindViewHolder, ${story.titles.internal} ${story.readStatus}", "Storyteller")
    }

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseStoryCell {
        // The factories are kept as KFunction, so they are called through their three-argument function type.
        @Suppress("UNCHECKED_CAST")
        return (viewHolderFactories[cellType] as ((ViewGroup, StorytellerListViewStyle, UiTheme) -> BaseStoryCell)?)?.invoke(
            parent,
            uiStyle,
            uiTheme,
        ) ?: error("Element type is not supported in $this")
    }

    fun hasPlaceholders(): Boolean = stories.any { story->story.isPlaceholder }

    final override fun onViewAttachedToWindow(holder: BaseStoryCell) {
        super.onViewAttachedToWindow(holder)
        // A new StoryIdClickHandler is attached each time the cell enters the window.
        val progress = StoryIdClickHandler(this, holder)
        holder.setProgressListener(progress)
    }

    final override fun onViewDetachedFromWindow(holder: BaseStoryCell) {
        super.onViewDetachedFromWindow(holder)
        // Detaching clears the item view's click listener. The progress listener set on attach is
        // not cleared here.
        holder.itemView.setOnClickListener(null)
    }

    final override fun onViewRecycled(holder: BaseStoryCell) {
        super.onViewRecycled(holder)
        recycleCallback?.invoke(holder)
        holder.releaseResources()
    }

    /**
     * Returns the inner view for the current cell type. The non-null assertion throws if the
     * layout lacks that id.
     */
    fun findTargetView(itemView: View) : View = when (cellType) {
        StorytellerListViewCellType.ROUND -> itemView.findViewById<View>(R.id.storyteller_storyItem_image_container)!!
        StorytellerListViewCellType.SQUARE -> itemView.findViewById<View>(R.id.storyteller_storyItem_cardView)!!
    }

    fun updateData(value: List<Story>) {
        logger.verbose("${this::class.java.simpleName}: updateData, current stories = ${this.stories.map { it.id }}", "Storyteller")
        logger.verbose("${this::class.java.simpleName}: updateData, new stories = ${value.map { it.id }}", "Storyteller")
        val oldStories = this.stories
        val diffCB = StoryDiffCallback(this, oldStories, value)
        // The diff is calculated synchronously on the calling thread against the old list, before
        // stories is replaced.
        val diffResult = DiffUtil.calculateDiff(diffCB)
        stories = value
        // While placeholders are still shown, refresh everything instead of dispatching the diff.
        if (oldStories.any { it.isPlaceholder }) {
            notifyDataSetChanged()
        } else {
            // Otherwise only the inserted, removed, moved or changed positions are notified. For
            // example, old [a,b] and new [b,c] yield a removal of a and an insertion of c.
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        }
    }
}
