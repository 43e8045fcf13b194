/*
 * Binds one story to a square tile row. The constructor looks up every child view once and marks
 * the layout as a square cell. bind fills in the title, indicators and thumbnail, or clears the
 * tile for a placeholder, and unbind empties the tile so that a recycled row shows nothing from
 * its previous story. The story id stored as a view tag connects binding and tapping: bind sets
 * it, unbind removes it, and the click listener reads it.
 */
package nu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import app.serialization2.UiTheme
import app.stories.list.StoryIdClickHandler
import com.valtalia.app.R
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.customviews.StoryItemConstraintLayout
import story.viewholder.BaseStoryCell
import thumbnail.ThumbnailSize

/**
 * A square story tile: the story's thumbnail in a card, its title below it, and an unread or live
 * indicator (StoryListAdapter's cell for [StorytellerListViewCellType.SQUARE]).
 */
internal class SquareStoryCell(
    layout: StoryItemConstraintLayout,
    uiStyle: StorytellerListViewStyle,
    uiTheme: UiTheme,
) : BaseStoryCell(layout, uiStyle, uiTheme) {
    /**
     * Each lookup ends in !!, so a layout that lacks any of these ids fails when the cell is
     * built, not later at bind.
     */
    private val cardView: CardView = layout.findViewById<CardView>(R.id.storyteller_storyItem_cardView)!!
    private val image: AppCompatImageView = layout.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_image_main)!!
    private val snapshot: AppCompatImageView = layout.findViewById<AppCompatImageView>(R.id.storyteller_storyItem_snapshot)!!
    private val title: AppCompatTextView = layout.findViewById<AppCompatTextView>(R.id.storyteller_storyItem_title_text)!!
    private val unreadIndicator: View = layout.findViewById<View>(R.id.storyteller_storyItem_unread_indicator_container)!!
    private val liveIndicator: View = layout.findViewById<View>(R.id.storyteller_storyItem_live_indicator_container)!!

    init {
        layout.storyItemCellType = StorytellerListViewCellType.SQUARE
    }

    override val imageContainer: View get() = cardView
    override val snapshotView: AppCompatImageView get() = snapshot

    /** Keeps the card as drawn, for the player's return transition (not before it is laid out). */
    override fun captureSnapshot() {
        if (ViewCompat.isLaidOut(cardView)) snapshot.setImageBitmap(cardView.drawToBitmap())
    }

    override fun bind(story: Story, sizeUnits: ThumbnailSize, playSound: Boolean) {
        itemView.id = R.id.storyteller_list_tile
        // Every tile gets this same transition name.
        image.transitionName = "storyteller_shared"
        // Placeholder tiles show the empty card only.
        if (story.isPlaceholder) {
            unbind()
            return
        }
        // The tag is set only after the placeholder check, so a placeholder tile has no id to tap.
        itemView.setTag(R.id.storyteller_tag_story_id, story.id)
        title.text = story.titles.longDisplay
        title.isVisible = true
        // An empty id never counts as unread.
        val unread = !story.isRead && story.id.isNotEmpty()
        // For example, a live unread story shows only the live indicator, activated. An unread
        // story that is not live shows only the unread dot. A read story that is live shows the
        // live indicator, not activated.
        liveIndicator.isVisible = story.isLive
        liveIndicator.isActivated = unread
        unreadIndicator.isVisible = !story.isLive && unread
        // The thumbnail is chosen for sizeUnits, and its load is queued rather than done here.
        preloader.value.enqueueImageLoad(image, story.thumbnails.getThumbnail(sizeUnits))
    }

    override fun unbind() {
        // Clearing both images keeps a recycled row from briefly showing the previous story's
        // picture.
        image.setImageDrawable(null)
        snapshot.setImageBitmap(null)
        itemView.setTag(R.id.storyteller_tag_story_id, null)
        title.isVisible = false
        unreadIndicator.isVisible = false
        liveIndicator.isVisible = false
    }

    /** A tap on a bound tile hands its story id and card to the list's handler. */
    override fun setActionListener(action: StoryIdClickHandler) {
        itemView.setOnClickListener {
            // A tile with no String tag, after unbind or a placeholder bind, ignores the tap.
            val storyId = itemView.getTag(R.id.storyteller_tag_story_id) as? String ?: return@setOnClickListener
            action(storyId, cardView)
        }
    }

    /**
     * These base-class entry points all forward to the members above: reset and releaseResources
     * both clear the tile, and the progress listener is the same tap handler.
     */
    override fun getContainerView(): View = imageContainer
    override fun getThumbnailImage(): AppCompatImageView = snapshotView
    override fun reset() = unbind()
    override fun releaseResources() = unbind()
    override fun setProgressListener(clickHandler: StoryIdClickHandler) = setActionListener(clickHandler)

    companion object {
        /** Inflates a square tile in [parent] (StoryListAdapter's factory for SQUARE cells). */
        fun create(parent: ViewGroup, uiStyle: StorytellerListViewStyle, uiTheme: UiTheme): BaseStoryCell =
            SquareStoryCell(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.storyteller_story_item_square, parent, false) as StoryItemConstraintLayout,
                uiStyle,
                uiTheme,
            )
    }
}
