package app.ui.binding

import android.view.View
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
        val repository = vm.u
        val story = vm.w
        val page = vm.y
        val answerId = answer.answerId
        val dataSource = vm.c
        // Fails fast when the repository holds no poll data for this page, so a vote is never
        // recorded without a page entry to store it in.
        val pageData = repository.pollData[page.id]
            ?: throw IllegalStateException("voteOnPoll pollData does not contain pageId=${page.id}")
        pageData.votedAnswerId.value = answerId
        val voteRecorder = repository.voteRecorder
        val storyIndex = repository.storyIndex(story)
        val pageIndex = repository.pageIndex(page)
        val categoryFilter = dataSource.categories.toList()
        val search = dataSource.search

        // The user status store is shared with other readers, so the answer id is added under its
        // lock.
        val statusStore = voteRecorder.voteStore.statusStore as InMemoryUserStatusStore
        synchronized(statusStore) {
            statusStore.votedAnswerIds.add(answerId)
        }

        // Poll votes are reported as a VOTED_POLL event together with the current story, page,
        // search and category context.
        val tracker: BaseAnalyticsTracker = voteRecorder.tracker as StoryOpenTracker
        val category = android.support.v4.media.f_2.s(story, categoryFilter)
        val searchTerm = search?.query
        val searchSort = search?.options?.sortOrder?.serializedValue
        val searchFilter = search?.options?.let { androidx.datastore.preferences.protobuf.n_2.g(it) }
        tracker.track(
            UserActivity(
                type = UserActivity.EventType.VOTED_POLL,
                storyId = story.id,
                storyIndex = storyIndex,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                pageId = page.id,
                pageType = page.type.c,
                pageIndex = pageIndex,
                pageTitle = page.title,
                pageHasAction = page.hasAction,
                pageActionText = page.swipeUpText,
                pageActionUrl = page.swipeUpUrl,
                searchTerm = searchTerm,
                searchSort = searchSort,
                searchFilter = searchFilter,
                pollAnswerId = answerId,
                categories = story.categoryNames,
                currentCategory = category,
                categoryDetails = story.categories
            )
        )

        (pollView.voteService as InMemoryVoteServiceImpl).votedAnswerIds.add(answer.answerId)
        // Redraws with results first; render() counts this vote once because the answer id was
        // added to the vote service just above.
        pollView.render()
        // Disables every answer card after one vote so a second tap cannot record another vote.
        pollView.uiMapper.items.forEach {
            it.setOnClickListener(null)
            it.isClickable = false
        }
    }
}
