package app.story.content

import com.torsano.domain.entities.stories.Story

/** The stories of one load, and the category ids they were loaded for. */
data class StoriesData(
    val storyList: List<Story>,
    val ids: List<String>,
)
