/*
 * Holds a list of stories and a flag for keeping the scroll position. The companion's placeholder
 * instance is filled with placeholder stories, whose count comes from an integer resource.
 */
package app.stories.list

import androidx.datastore.preferences.protobuf.n_2
import com.valtalia.app.R
import com.torsano.domain.entities.stories.Story

@Deprecated("")
data class StoryListData(
  val stories: List<Story>,
  val shouldKeepScrollPosition: Boolean = false
) {

  companion object {
    val placeholder = StoryListData(stories = Story.placeholders(
        n_2.c().context.resources.getInteger(
            R.integer.storyteller_list_placeholder_count
        )
    ))
  }
}
