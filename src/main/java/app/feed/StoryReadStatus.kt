package app.feed

import com.torsano.domain.entities.stories.Story

/**
 * Holds the read status of a story.
 */
internal data class StoryReadStatus(
    val story: Story,
    val isRead: Boolean,
)
