package app.ui.storyitem

import android.view.View
import app.stories.list.StoryIdClickHandler
import com.valtalia.app.R

/** A tap on a bound round tile: hands its story id and picture container to the list's handler. */
internal class StoryItemClickListener(
    private val holder: StoryItemViewHolder,
    private val action: StoryIdClickHandler,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Tiles still showing a placeholder carry no story id and ignore taps.
        val storyId = holder.itemView.getTag(R.id.storyteller_tag_story_id) as? String ?: return
        action(storyId, holder.imageContainer)
    }
}
