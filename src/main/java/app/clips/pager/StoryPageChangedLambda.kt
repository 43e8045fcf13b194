/*
 * Stores the latest story and page pair in its fields, then asks the fragment to bind that page.
 */
package app.clips.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

class StoryPageChangedLambda(private val fragment: StoryFragment) : suspend (Story, Page) -> Unit {
    private lateinit var story: Story

    private lateinit var page: Page

    public override suspend operator fun invoke(story: Story, page: Page) {
        this.story = story
        this.page = page
        fragment.bindPage(story, page)
    }
}
