/*
 * Puts one poll page into an in-memory stories store, wires a PollView to a PollViewModel on a
 * plain activity, and renders it once through PollUiRenderer. Each test supplies the answer
 * layout, taps one answer card and idles the main looper so the vote is stored. It then calls
 * applySelection to show the results and reads each answer's percentage. The expected shares match
 * the answers' counts of 3 and 1 plus the one new vote.
 */
package com.torsano.ui.pager.pages

import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.di.FeatureComponent
import app.di.SpanUtils
import app.pager.flows.PollUiHolder
import app.pager.flows.PollUiRenderer
import app.story.content.InMemoryVoteServiceImpl
import app.storyteller.databinding.PollItemBinding
import app.storyteller.viewer.ScopeId
import app.ui.binding.BindingPollUiMapper
import app.ui.binding.ExpandedCardBinding
import app.ui.binding.TwoOptionPollView
import app.storyteller.databinding.PollTwoAnswerBinding
import android.view.View
import android.widget.TextView
import com.valtalia.app.R
import org.junit.After
import app.ui.binding.ItemLayoutBinding
import app.ui.binding.PollView
import com.torsano.StorytellerDi
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.PageType
import com.torsano.ui.pager.StoryPagerViewModel
import dismiss.DismissScreenFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import poll.Poll
import poll.PollAnswer

/** An image poll page: tapping an answer card records the vote and shows each answer's share. */
@RunWith(RobolectricTestRunner::class)
class PollVoteTest {

    @Test
    fun votingShowsThePercentages() {
        val (views, pollView) = pollOn(images = true) { BindingPollUiMapper(PollItemBinding.inflate(LayoutInflater.from(it.context), it, false)) }
        (views.items[0] as View).performClick()
        // Work queued by the tap on the main looper runs here, before the repository is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("a1", pollView.pollViewModel.repository.pollVotesById["p1"]!!.answerId.value)
        pollView.applySelection() // the fragment's pollSelection collector (BooleanTriggerAction)
        // With the image layout, the result rows are read from pendingItems rather than from the
        // tapped items, and only the first two are taken.
        val rows = views.pendingItems.take(2).map { (it as ItemLayoutBinding).subtitleView.text.toString() }
        // a1 was tapped, so the counts become 3 + 1 and 1, that is 4 of 5 and 1 of 5, or 80% and
        // 20%.
        assertEquals(listOf("80%", "20%"), rows)
    }

    /** A text poll (StorytellerEngagementFragment's two-answer layout): its rows stand inside the answer cards. */
    @Test
    fun votingOnATextPollShowsThePercentages() {
        val (views, pollView) = pollOn(images = false) { TwoOptionPollView(PollTwoAnswerBinding.inflate(LayoutInflater.from(it.context), it, false)) }
        (views.items[1] as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pollView.applySelection()
        val rows = views.items.map { (it as View).findViewById<TextView>(R.id.storyteller_poll_answer_percent)!!.text.toString() }
        // a2 now has 1 + 1 votes against a1's 3, out of 5 in all, so a1 shows 60% and a2 shows
        // 40%.
        assertEquals(listOf("60%", "40%"), rows)
    }

    /**
     * The layout factory is handed the host FrameLayout so that it can inflate its binding against
     * the host without attaching it.
     */
    private fun pollOn(images: Boolean, layout: (FrameLayout) -> ExpandedCardBinding): Pair<ExpandedCardBinding, PollView> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The SDK's DI is started from the activity's context before any component is built from
        // it.
        StorytellerDi.start(activity.applicationContext)
        val di = StorytellerDi.get()
        val component = FeatureComponent(di.appComponent, SpanUtils(), ScopeId.from("stories"))
        val dataSource = component.dataSource
        // Image answers get urls and text answers get empty ones; the counts 3 and 1 are the basis
        // of the percentages the tests expect.
        val poll = Poll("q1", "e1", "", "", listOf(
            PollAnswer(if (images) "https://x/a.png" else "", 3, "Yes", "a1"), PollAnswer(if (images) "https://x/b.png" else "", 1, "No", "a2")))
        val page = Page.EMPTY.copy(id = "p1", storyId = "s1", type = PageType.POLL, duration = 10,
            engagementData = EngagementData(poll = poll))
        val store = dataSource.storiesDataModel
        // The story holds only the poll page, and entering it at p1 makes that page current before
        // any view model is created.
        store.updateStories(listOf(Story.EMPTY.copy(id = "s1", pages = listOf(page), pageCount = 1)), emptySet(), emptySet(), emptyMap(), false)
        store.enterStory("s1", "p1")

        // Assigned to the field so the @After method cancels the same scope the pager was given.
        scope = CoroutineScope(Dispatchers.Unconfined)
        val pager = StoryPagerViewModel(dataSource, component, di.appComponent.interactionServiceProvider.get(), DismissScreenFlow(), scope)
        val storyViewModel = di.storyViewModelFactory.create("s1", pager, PlaybackMode.LIST, component)
        val vm = PollViewModel(dataSource, storyViewModel, "s1", "p1", component,
            di.storytellerPlayerProvider.get(), di.appComponent.videoPreloadServiceProvider.get())
        val host = FrameLayout(activity)
        val views = layout(host)
        val pollView = PollView(host, views, vm, dataSource.themeHolder, activity.lifecycleScope, InMemoryVoteServiceImpl())
        // Renders the poll once, blocking until the suspending renderer returns, so the answer
        // views exist before the caller taps one.
        runBlocking { PollUiRenderer(PollUiHolder(pollView))(true) }
        return views to pollView
    }

    /**
     * pollOn replaces this scope in each test; the initial value only gives stop something to
     * cancel.
     */
    private var scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun stop() = scope.cancel()
}
