/*
 * Couples a story with observable page list and active page state. EMPTY pairs the empty story
 * with no pages and the empty page.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.MutableStateFlow

data class StoryData(val story: Story, val pages: MutableStateFlow<List<Page>>, val activePage: MutableStateFlow<Page>)
{
    companion object
    {
        val EMPTY = StoryData(Story.EMPTY, MutableStateFlow(listOf()), MutableStateFlow(Page.EMPTY))
    }
}
