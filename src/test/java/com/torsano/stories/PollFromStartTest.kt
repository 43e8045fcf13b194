package com.torsano.stories

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.clips.pager.StoryFragment
import app.pager.flows.StorytellerEngagementFragment
import com.valtalia.app.R
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.tapNext
import testing.waitFor
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.onDashboard
import testing.openStoryTile

/** The poll story (stub: "Your breakfast", an image page then its poll) opened from the dashboard's stories row: a vote shows each answer's share; a second tap changes nothing. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class PollFromStartTest : WithAppStubBackend() {
    @Test
    fun votingInThePollStoryShowsEachAnswersShare() = runEmptyComposeUiTest {
        onDashboard {
            val pager = openStoryTile("Story Your breakfast")
            fun story() = pager.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().first { it.getStoryId() == "story-breakfast" }
            // a tap on the right of the page goes on to the next one (the pager drops taps within 100 ms of the last one), up to the poll
            idleUntil { story().view != null }
            idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
                pager.viewModel.currentPage?.id == "page-breakfast-poll" || run { story().tapNext(); false }
            }
            val poll = waitFor("the poll page") {
                story().childFragmentManager.fragments.filterIsInstance<StorytellerEngagementFragment>().firstOrNull { it.pageId == "page-breakfast-poll" && it.view?.isShown == true }
            }
            val cards = listOf(R.id.storyteller_poll_answer1_container, R.id.storyteller_poll_answer2_container, R.id.storyteller_poll_answer3_container)
                .map { poll.requireView().findViewById<ViewGroup>(it)!! }
            fun shares() = cards.map { it.findViewById<TextView>(R.id.storyteller_poll_answer_percent)!!.text.toString() }
            cards[1].performClick() // Porridge
            idleUntil { shares() == listOf("0%", "100%", "0%") }
            cards[0].performClick() // a second tap once voted changes nothing
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(listOf("0%", "100%", "0%"), shares())
        }
    }
}
