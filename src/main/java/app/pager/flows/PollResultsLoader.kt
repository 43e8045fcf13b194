package app.pager.flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class PollResultsLoader(private val fragment: StorytellerEngagementFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getPollViewModel()
        val answers = viewModel.poll.answers
        val list = answers.map { answer ->
            Pair(answer.answerId, answer.imageUri)
        }
        // One async load per answer runs in parallel; awaitAll keeps answer order and fails if any
        // load fails.
        val list2 = list.map { pair ->
            scope.async {
                StoryState(fragment, pair.second)(this)
            }
        }
        val awaitAll = list2.awaitAll()
        // pollLoading is set before results, so observers of the flag may run before results
        // arrive.
        viewModel.pollLoading.value = true
        viewModel.results.value = awaitAll
    }
}
