/*
 * Inserts an ad into the pager's story list and registers playback data for it. It works on the
 * stories data model reached through the owner's update use case: the pager list gains a new entry
 * after the related story, and storiesData gains an entry keyed by the id of the value from
 * n_2.e(ad), with its first active page resolved from read pages, quiz pages and selected answers.
 */
package app.storyteller.viewer

import androidx.datastore.preferences.protobuf.n_2
import app.pager.ad.AdData
import kotlinx.coroutines.flow.MutableStateFlow

internal class InsertAdIntoStoriesAction(
    private val owner: StoryAdsManager2,
    private val ad: AdData
) : () -> Unit {

    override fun invoke() {
        owner.updateStoriesWithAdsUseCase.storiesDataModel.run {
            val stories = _pagerStories.value
            val story = n_2.e(ad)
            // The entry goes right after the story whose id equals ad.relatedId: with [A, B, C]
            // and relatedId B, index 1 puts it at 2, giving [A, B, ad, C]; with no match the list
            // stays as it was.
            val storiesCopy = stories.toMutableList().also { list ->
                list.indexOfFirst { it.id == ad.relatedId }.also { index ->
                    if (index != -1) list.add(index.inc(), n_2.e(ad))
                }
            }
            _pagerStories.value = storiesCopy
            listOf(story).forEach { story ->
                storiesData = storiesData.toMutableMap().apply {
                    put(
                        key = story.id,
                        value =
                            StoryData(
                                story = story,
                                pages = MutableStateFlow(story.pages),
                                activePage =
                                    MutableStateFlow(
                                        getInitialPageUseCase.resolveInitialPage(
                                            story = story,
                                            readPages = readPageIds,
                                            quizToPages = quizPagesByQuizId,
                                            answeredQuestions = selectedAnswerIds
                                        )
                                    )
                            )
                    )
                }
            }
        }
    }
}
