/*
 * Pairs a story with whether it has been read, and offers a shared list of unread placeholder
 * stories whose count comes from an integer resource.
 */
package app.storyteller.viewer

import androidx.datastore.preferences.protobuf.n_2
import com.valtalia.app.R
import com.torsano.domain.entities.stories.Story

/**
 * Lightweight holder pairing a [com.torsano.domain.entities.stories.Story] with its read status.
 */
data class StoryAndReadState(
    val story: Story,
    val isRead: Boolean,
) {
    companion object {
        /**
         * Built once, when the companion is first initialized, so the resource count is read at
         * that moment.
         */
        val placeholders: List<StoryAndReadState> = Story.placeholders(
            placeholderCount = n_2.c().context.resources.getInteger(R.integer.storyteller_list_placeholder_count)
        ).map { StoryAndReadState(story = it, isRead = false) }
    }
}
