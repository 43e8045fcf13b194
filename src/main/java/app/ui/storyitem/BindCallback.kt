package app.ui.storyitem

import android.view.View
import androidx.core.view.isVisible
import com.valtalia.app.R
import com.torsano.domain.entities.stories.Story

/**
 * Runs when a round tile's picture request ends (loaded or failed): tags the tile with its story,
 * swaps the placeholders for the title, and shows the unread ring or, for a live story, the live
 * ring and label (activated while unread).
 */
internal class BindCallback(
    private val holder: StoryItemViewHolder,
    private val story: Story,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        val binding = holder.binding
        holder.itemView.setTag(R.id.storyteller_tag_story_id, story.id)
        binding.storytellerStoryItemImageBorderPlaceholder.visibility = View.GONE
        binding.storytellerStoryItemTitlePlaceholderGroup.visibility = View.GONE
        binding.storytellerStoryItemTitleText.text = story.titles.longDisplay
        binding.storytellerStoryItemTitleText.visibility = View.VISIBLE
        binding.storytellerStoryItemTitleText.isActivated = StoryItemViewHolder.isUnread(story)
        if (story.isLive) {
            holder.unreadBorderView.isVisible = false
            StoryItemViewHolder.setLiveIndicator(
                holder,
                holder.itemView.context.getString(R.string.storyteller_storyItem_live),
                StoryItemViewHolder.isUnread(story),
            )
        } else {
            holder.liveBorderView.isVisible = false
            binding.storytellerStoryItemLiveIndicatorContainer.visibility = View.GONE
            holder.unreadBorderView.isVisible = StoryItemViewHolder.isUnread(story)
        }
    }
}
