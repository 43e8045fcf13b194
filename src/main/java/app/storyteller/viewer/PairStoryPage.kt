/*
 * Pairs a possibly null story with a possibly null page, unchanged.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

fun pairStoryPage(
    story: Story?,
    page: Page?
) = Pair(story, page)
