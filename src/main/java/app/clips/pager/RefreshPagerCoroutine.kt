/*
 * After waiting 500 ms, sets readPageIds to the stories now in storiesState and empties the ad
 * cache's pixelIds and shownPageIds.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.delay

class RefreshPagerCoroutine(val viewModel: StoryPagerViewModel) {
    suspend operator fun invoke() {
        delay(500L)
        val states = viewModel.storyState.storiesState.value.map {
            it.story
        }

        viewModel.storyState.readPageIds.value = states

        viewModel.storyAdsRepository.value.cache.run {
            pixelIds.clear()
            shownPageIds.clear()
        }
    }
}
