/*
 * Inserts an ad page into the story on screen directly after the page the ad is tied to, then
 * writes the new page list to each copy of that story the data model holds. All of it runs under
 * the lock of the owner's updatePagesWithAdsUseCase, whose storiesDataModel supplies the current
 * story and every collection updated here.
 */
package app.storyteller.viewer

import app.pager.ad.AdData
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.update

internal class AdInsertionAction(
    private val owner: StoryAdsManager2,
    private val newAd: AdData,
) : () -> Unit {
    override fun invoke() {
        with(owner.updatePagesWithAdsUseCase) {
            synchronized(this) {
            val ad = newAd
            // With no current story nothing is changed and the lock is released.
            val currentStory = storiesDataModel.currentStoryState.value ?: return
            // Build the page that shows the ad
            val adPage = mergePagesWithAdsUseCase(currentStory, ad)
            val currentStoryWithAdPage = buildList {
                addAll(currentStory.pages)
                // Example: pages p1, p2, p3 with relatedPageId p2 give index 1, so the ad goes in
                // at 2, giving p1, p2, ad, p3; an unmatched id leaves the list as it was.
                val adRelatedPageIndex = currentStory.pages.indexOfFirst { it.id == ad.relatedPageId }
                // add ad below its relatedPageId page in the list
                if (adRelatedPageIndex != -1) {
                    add(adRelatedPageIndex + 1, adPage)
                }
            }
            // Marks every ad page in the new list as read, including ads inserted by earlier runs.
            storiesDataModel.readPageIds.addAll(currentStoryWithAdPage.filter { it.isAd }.map { it.id })
            val id = currentStory.id
            synchronized(this) {
                var story: Story? = null
                // Mutate the mutable story by inserting the ad
                storiesDataModel._pagerStories.value.firstOrNull {
                    it.id == id
                }?.let {
                    story = it
                    it.pages = currentStoryWithAdPage
                }
                // If no pager story has this id, invoke returns before the other copies are
                // touched.
                val updatedStory = story ?: return
                storiesDataModel.currentStoryState.value?.takeIf { it.id == updatedStory.id }
                    ?.pages = currentStoryWithAdPage
                storiesDataModel.storiesData = storiesDataModel.storiesData.toMutableMap().apply {
                    // A story missing from storiesData leaves the copied map unchanged; otherwise
                    // the new StoryData reuses the existing pages flow and activePage, so
                    // collectors of that flow receive the new list.
                    val oldStorySnapshot = this[updatedStory.id] ?: return@apply
                    val storyLivePages = oldStorySnapshot.pages
                    storyLivePages.value = currentStoryWithAdPage
                    val activePage = oldStorySnapshot.activePage
                    this[updatedStory.id] =
                        StoryData(
                            story = updatedStory,
                            pages = storyLivePages,
                            activePage = activePage,
                        )
                }
                // emit a new list of stories
                storiesDataModel._pagerStories.update {
                    it.map { storyItem ->
                        if (storyItem.id == id) {
                            storyItem.copy(pages = currentStoryWithAdPage)
                        } else storyItem
                    }
                }
            }
            }
        }
    }
}
