/*
 * When clicked, opens search from the stories player. It passes the current ad state and a
 * StoryParcel snapshot of the viewer's position: the story and its pager position, the active page
 * and its index, the data source categories, and whether all pages have been read.
 */
package app.clips.pager

import android.view.View
import app.search5.StoryParcel
import com.torsano.domain.entities.SearchFrom
import com.torsano.ui.search.SearchActivity

internal class SearchClickListener(
    private val fragment: StoryFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        SearchActivity.startSearch(
            context = fragment.requireContext(),
            from = SearchFrom.STORIES_PLAYER,
            adActive = fragment.adState.value,
            story = with(fragment) {
                // Inside these nested with blocks, names resolve against viewModel first and then
                // against the fragment.
                with(viewModel) {
                    val storyState = storyState
                    // pageIndex is -1 if the active page is not in the page list.
                    StoryParcel(
                        storyId = storyState.story,
                        storyIndex = pagerState.getStoryPosition(storyState.story),
                        pageId = storyState.activePage.value,
                        pageIndex = storyState.pages.value.indexOf(storyState.activePage.value),
                        categories = pagerViewModel.dataSource.categories,
                        isStoryCompleted = pagerState.areAllPagesRead(story = storyState.story),
                    )
                }
            },
        )
    }
}
