/*
 * Loads an image for each poll answer concurrently in the given scope, then stores the loading
 * flag and the list of images on the poll view model.
 */
package app.pager.flows

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class PollResultsLoader(private val fragment: StorytellerEngagementFragment) : suspend (CoroutineScope) -> Unit {
    /** The form StoryPagerCollector builds (the fragment and a continuation, unused). */
    constructor(fragment: StorytellerEngagementFragment, continuation: Any?) : this(fragment)


    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.pollViewModel
        val answers = viewModel.poll.answers
        val list = answers.map { answer ->
            Pair(answer.answerId, answer.imageUri)
        }
        val list2 = list.map { pair ->
            scope.async {
                LoadingCollector(fragment, pair.second)(this) as Bitmap?
            }
        }
        // awaitAll keeps input order, so images line up index by index with the answers; if any
        // load fails it throws and neither value is set.
        val awaitAll = list2.awaitAll()
        viewModel.pollLoading.value = true
        viewModel.results.value = awaitAll
    }
}
