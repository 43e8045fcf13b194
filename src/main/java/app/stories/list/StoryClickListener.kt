package app.stories.list

import android.view.View
import com.torsano.domain.entities.stories.Story

/** Hears a tap on a story cell once its shrink animation has played (set on [StoryListAdapter.visibilityListener]). */
interface StoryClickListener {
    fun onStoryClick(story: Story, itemView: View)
}
