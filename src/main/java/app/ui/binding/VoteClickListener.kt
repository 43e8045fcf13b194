/*
 * Records a vote when an answer card is tapped. onClick writes the answer into the page's poll
 * data and the user status store, sends a VOTED_POLL analytics event with story, page and search
 * context, marks the answer in the vote service, re-renders the PollView and disables further
 * taps.
 */
package app.ui.binding

import android.view.View
import android.support.v4.media.findCategory
import app.search5.serialize
import app.story.content.InMemoryUserStatusStore
import app.story.content.InMemoryVoteServiceImpl
import app.tracking2.BaseAnalyticsTracker
import app.tracking2.StoryOpenTracker
import com.torsano.domain.entities.UserActivity
import poll.PollAnswer

class VoteClickListener(
    val pollView: PollView,
    val answer: PollAnswer
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val vm = pollView.pollViewModel
        val repository = vm.repository
        val story = vm.story
        val page = vm.page
        val answerId = answer.answerId
        val dataSource = vm.dataSource
        // Throws IllegalStateException if the repository has no poll data for this page.
        val pageData = repository.pollVotesById[page.id]
            ?: throw IllegalStateException("voteOnPoll pollData does not contain pageId=${page.id}")
        // Sets the answer before render runs below, so render reads the new answer.
        pageData.answerId.value = answerId
        val voteRecorder = repository.votePollUseCase
        val storyIndex = repository.getStoryPosition(story)
        val pageIndex = repository.getPageNumber(page)
        val categoryFilter = dataSource.categories.toList()
        val search = dataSource.searchInput

        // The add runs under the store's lock, so taps on other threads cannot interleave.
        val statusStore = voteRecorder.savePollAnswerUseCase.statusRepo as InMemoryUserStatusStore
        synchronized(statusStore) {
            statusStore.answerIds.add(answerId)
        }

        // Throws ClassCastException if the tracker is another implementation.
        val tracker: BaseAnalyticsTracker = voteRecorder.storyAnalyticsUsecases as StoryOpenTracker
        val category = findCategory(story, categoryFilter)
        // With no search input, the term, sort and filter are all null in the event.
        val searchTerm = search?.searchQuery
        val searchSort = search?.filterSettings?.sortOrder?.serializedValue
        val searchFilter = search?.filterSettings?.let { it.serialize() }
        tracker.track(
            UserActivity(
                type = UserActivity.EventType.VOTED_POLL,
                storyId = story.id,
                storyIndex = storyIndex,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                pageId = page.id,
                pageType = page.type.label,
                pageIndex = pageIndex,
                pageTitle = page.title,
                pageHasAction = page.hasAction,
                pageActionText = page.swipeUpText,
                pageActionUrl = page.swipeUpUrl,
                searchTerm = searchTerm,
                searchSort = searchSort,
                searchFilter = searchFilter,
                pollAnswerId = answerId,
                categoryNames = story.categoryNames,
                category = category,
                storyCategories = story.categories
            )
        )

        (pollView.voteService as InMemoryVoteServiceImpl).votedAnswerIds.add(answer.answerId)
        // Runs after the answer id is added to votedAnswerIds, so render's total counts this vote.
        pollView.render()
        // Only items that are Views are disabled; any other element is skipped.
        pollView.uiMapper.items.filterIsInstance<View>().forEach {
            it.setOnClickListener(null)
            it.isClickable = false
        }
    }
}
