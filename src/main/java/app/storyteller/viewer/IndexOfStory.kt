/*
 * Returns the story's position in the list, or null when the story is absent.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.stories.Story

internal fun viewerIndexOfStory(items: List<Story>, story: Story) =
    items.indexOf(story).let { if (it <= -1) null else it }
