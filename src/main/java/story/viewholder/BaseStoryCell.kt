package story.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.datastore.preferences.protobuf.n_2
import androidx.recyclerview.widget.RecyclerView
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.customviews.StoryItemConstraintLayout
import app.stories.list.StoryIdClickHandler
import app.serialization2.UiTheme
import thumbnail.ThumbnailSize
import video.preload.TagKey

/**
 * Base view holder for story tiles. It applies the list style and theme to the layout when
 * constructed.
 */
abstract class BaseStoryCell(
    storyLayout: StoryItemConstraintLayout,
    val uiStyle: StorytellerListViewStyle,
    val uiTheme: UiTheme
) : RecyclerView.ViewHolder(storyLayout), TagKey {

    abstract fun bind(
        story: Story,
        sizeUnits: ThumbnailSize,
        playSound: Boolean
    )
    abstract fun reset()
    abstract fun setProgressListener(
        clickHandler: StoryIdClickHandler
    )
    abstract fun getThumbnailImage(): AppCompatImageView
    abstract fun releaseResources()
    abstract fun getContainerView(): View

    /**
     * Fetched on first access, then kept for the lifetime of this holder.
     */
    val settings by lazy {
        n_2.c().settingsDataSourceProvider.get()
    }

    /**
     * Runs once per holder, so a recycled holder keeps the style and theme it was created with.
     */
    init {
        storyLayout.uiStyle = uiStyle
        storyLayout.uiTheme = uiTheme
    }

    /** The resolved theme variant, as the cells read it. */
    fun theme(): UiTheme.Theme = uiConfig

    /** The shared media preloader, whose image loader the cells load their pictures with. */
    val preloader = lazy { n_2.c().mediaPreloaderProvider.get() }

    /** The cell's snapshot image (cleared by the lists after a player returns). */
    val thumbnailView: AppCompatImageView get() = getThumbnailImage()

    /** The cells' own names for the members above (StoryItemViewHolder). */
    abstract val imageContainer: View
    abstract val snapshotView: AppCompatImageView
    abstract fun captureSnapshot()
    abstract fun unbind()
    abstract fun setActionListener(action: StoryIdClickHandler)

    /** Readies the cell for the player's return transition: its picture is kept as a snapshot. */
    fun prepareTransition() = captureSnapshot()

    /** The view the player's return transition lands on. */
    fun transitionView(): View = imageContainer

    val uiConfig: UiTheme.Theme
        get() = uiTheme.resolve(itemView.context, uiStyle)

    /**
     * Resolves the theme again on every read instead of reusing a stored value.
     */
    val shouldShowProgress: Boolean
        get() = uiTheme.resolve(itemView.context, uiStyle).tiles.progress.isVisible
}
