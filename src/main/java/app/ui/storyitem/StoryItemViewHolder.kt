/*
 * Binds a Story to a round list tile. Placeholder stories get only themed placeholder views. Other
 * stories get a circle-cropped profile image, loaded asynchronously through the preloader's image
 * loader, with a dark or light placeholder chosen from the resolved theme. unbind returns images,
 * the story-id tag and view visibility to the placeholder state, and reset and releaseResources
 * both route to it. The companion creates holders and sets the live indicator, which first
 * re-applies the theme's border colors to the live border's state-list drawable.
 */
package app.ui.storyitem

import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import app.serialization2.UiTheme
import app.stories.list.StoryIdClickHandler
import app.storyteller.databinding.StorytellerStoryItemBinding
import app.storyteller3.OnCompleteCallback
import app.storyteller3.dpToPx
import app.storyteller3.parseUriOrEmpty
import story.viewholder.BaseStoryCell
import thumbnail.ThumbnailSize
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.valtalia.app.R
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.stories.Story
import app.video.ColorUtils

internal class StoryItemViewHolder(
    val binding: StorytellerStoryItemBinding,
    uiStyle: StorytellerListViewStyle,
    uiTheme: UiTheme,
) : BaseStoryCell(binding.root, uiStyle, uiTheme) {
    override val imageContainer: View
        get() = binding.storytellerStoryItemImageContainer
    override val snapshotView: AppCompatImageView
        get() = binding.storytellerStoryItemSnapshot
    val liveBorderView: View
        get() = binding.storytellerStoryItemImageBorderLive
    val unreadBorderView: View
        get() = binding.storytellerStoryItemImageBorderUnread

    init {
        // Set once per holder, since bind never changes the cell type.
        binding.root.storyItemCellType = StorytellerListViewCellType.ROUND
    }

    override fun captureSnapshot() {
        val view = itemView as ViewGroup
        // A view that has not been laid out yet cannot be drawn into a bitmap
        val bitmap = if (ViewCompat.isLaidOut(view)) view.drawToBitmap() else null
        if (bitmap != null) {
            snapshotView.setImageBitmap(bitmap)
        }
    }

    override fun bind(
        story: Story,
        thumbnailSize: ThumbnailSize,
        animate: Boolean,
    ) {
        story.id
        // Every tile gets this same view id, so the id does not tell tiles apart.
        itemView.id = R.id.storyteller_list_tile
        binding.storytellerStoryItemImageMain.transitionName = "storyteller_shared"

        // Placeholder stories show the themed placeholder image, border and title placeholder,
        // with the unread and live borders and the live indicator hidden; no image request is
        // made.
        if (story.isPlaceholder) {
            binding.storytellerStoryItemImageMain.setImageResource(
                if (uiTheme.resolve(itemView.context, uiStyle).isDark) {
                    R.drawable.storyteller_story_item_round_placeholder_dark
                } else {
                    R.drawable.storyteller_story_item_round_placeholder_light
                },
            )
            unreadBorderView.isVisible = false
            liveBorderView.isVisible = false
            binding.storytellerStoryItemImageBorderPlaceholder.visibility = View.VISIBLE
            binding.storytellerStoryItemTitleText.visibility = View.GONE
            binding.storytellerStoryItemTitlePlaceholderGroup.visibility = View.VISIBLE
            binding.storytellerStoryItemLiveIndicatorContainer.visibility = View.GONE
        } else {
            // BindCallback gets this holder and the story, and OnCompleteCallback wraps it to
            // serve as the request listener below.
            val callback = OnCompleteCallback(BindCallback(this, story))

            // Show the placeholder only when no story image was bound before
            if (itemView.getTag(R.id.storyteller_tag_story_id) == null) {
                // unbind clears this tag, so a freshly unbound holder shows the placeholder at
                // once, while a holder still tagged keeps its old image until the new load
                // replaces it.
                binding.storytellerStoryItemImageMain.setImageResource(
                    if (uiTheme.resolve(itemView.context, uiStyle).isDark) {
                        R.drawable.storyteller_story_item_round_placeholder_dark
                    } else {
                        R.drawable.storyteller_story_item_round_placeholder_light
                    },
                )
            }

            // Requests go through the preloader's image loader rather than a loader built here.
            val imageLoader = preloader.value.imageLoader
            // The same dark or light choice is made again here and serves as both the loading and
            // the error drawable, so a failed load looks like a placeholder.
            val placeholderRes =
                if (uiTheme.resolve(itemView.context, uiStyle).isDark) {
                    R.drawable.storyteller_story_item_round_placeholder_dark
                } else {
                    R.drawable.storyteller_story_item_round_placeholder_light
                }
            // The target is the main image view, so Coil manages the request per view and a later
            // enqueue for the same view supersedes an earlier one.
            val request =
                ImageRequest.Builder(binding.storytellerStoryItemImageMain.context)
                    .data(story.profilePictureUri.parseUriOrEmpty())
                    .target(binding.storytellerStoryItemImageMain)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .transformations(
                        CircleCropTransformation(),
                    )
                    .listener(callback)
                    .build()

            // enqueue is asynchronous, so bind returns before the image is drawn.
            imageLoader.enqueue(request)
        }
    }

    public override fun unbind() {
        // Clears both images and the story-id tag, then restores the same visibility states as the
        // placeholder branch of bind.
        binding.storytellerStoryItemImageMain.setImageDrawable(null)
        snapshotView.setImageBitmap(null)
        itemView.setTag(R.id.storyteller_tag_story_id, null)
        binding.storytellerStoryItemTitleText.visibility = View.GONE
        binding.storytellerStoryItemTitlePlaceholderGroup.visibility = View.VISIBLE
        binding.storytellerStoryItemLiveIndicatorContainer.visibility = View.GONE
        unreadBorderView.isVisible = false
        liveBorderView.isVisible = false
        binding.storytellerStoryItemImageBorderPlaceholder.visibility = View.VISIBLE
    }

    public override fun setActionListener(action: StoryIdClickHandler) {
        // setOnClickListener replaces any earlier listener, so calling this on every bind does not
        // stack listeners.
        itemView.setOnClickListener(StoryItemClickListener(this, action))
    }

    /**
     * Reads the circular tile styles from theme(), tints the live border with a color list built
     * from the read and unread live chip colors, and then sets ring strokes. Child 0 of the state
     * list gets the unread width and color, and child 1 gets the read ones, with widths converted
     * from dp to pixels.
     */
    fun applyBorderColors() {
        val tileStyles = theme().tiles.circularTile
        val liveChipColors = tileStyles.liveChip

        liveBorderView.backgroundTintList =
            ColorUtils.getLiveChipColor(
                liveChipColors.readBackgroundColor,
                liveChipColors.unreadBackgroundColor,
            )
        // The live border is a state list whose first two children are gradient rings
        val drawable = liveBorderView.background as? StateListDrawable
        // Each cast uses as? and each access uses ?., so a background that is not a
        // StateListDrawable, or children that are not GradientDrawables, leave the strokes
        // unchanged.
        val containerDrawable = drawable?.constantState as? DrawableContainer.DrawableContainerState
        val unreadContainerState = containerDrawable?.children?.get(0) as? GradientDrawable
        val readContainerState = containerDrawable?.children?.get(1) as? GradientDrawable

        tileStyles.liveChip.let {
            unreadContainerState?.setStroke(
                tileStyles.unreadBorderWidth.dpToPx(),
                it.unreadBackgroundColor,
            )
            readContainerState?.setStroke(tileStyles.readBorderWidth.dpToPx(), it.readBackgroundColor)
        }
    }

    /** The list's names for the members above (StoryListAdapter, the list views). */
    override fun getContainerView(): View = imageContainer
    override fun getThumbnailImage(): AppCompatImageView = snapshotView
    /**
     * Both reset and releaseResources perform the full unbind.
     */
    override fun reset() = unbind()
    override fun releaseResources() = unbind()
    override fun setProgressListener(clickHandler: StoryIdClickHandler) = setActionListener(clickHandler)

    internal companion object {
        /** Inflates a round tile in [parent] (StoryListAdapter's factory for ROUND cells). */
        fun create(parent: ViewGroup, uiStyle: StorytellerListViewStyle, uiTheme: UiTheme): BaseStoryCell =
            StoryItemViewHolder(
                StorytellerStoryItemBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false),
                uiStyle,
                uiTheme,
            )

        // Unread needs both an unread flag and a non-empty id, so a story with id "" and isRead
        // false still returns false.
        fun isUnread(story: Story) = !story.isRead && story.id.isNotEmpty()

        // Applies border colors and always shows the live border. The indicator container is shown
        // only when liveLabelText is non-empty, while the text view inside it is always made
        // visible and the indicator image is always hidden.
        fun setLiveIndicator(
            holder: StoryItemViewHolder,
            liveLabelText: String,
            value: Boolean,
        ) {
            holder.applyBorderColors()
            holder.binding.storytellerStoryItemLiveIndicatorContainer.visibility =
                if (liveLabelText.isNotEmpty()) View.VISIBLE else View.GONE

            holder.liveBorderView.isVisible = true
            // value sets the activated state of both the border and the label, which state-based
            // drawables and colors can react to.
            holder.liveBorderView.isActivated = value
            holder.binding.storytellerStoryItemLiveIndicatorImage.visibility = View.GONE
            holder.binding.storytellerStoryItemLiveIndicatorText.visibility = View.VISIBLE
            holder.binding.storytellerStoryItemLiveIndicatorText.text = liveLabelText
            holder.binding.storytellerStoryItemLiveIndicatorText.isActivated = value
        }
    }
}
