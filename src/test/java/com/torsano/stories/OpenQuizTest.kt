/*
 * Opens the "A new store opens" story from the delivery row and walks through its quiz pages by
 * tapping. After each tap, quiz() idles until that page is current and its QuizFragment's overlay
 * is shown, then returns the fragment. The first question is answered wrongly and the second
 * rightly. The score page must therefore read 1 out of 2.
 */
package com.torsano.stories

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.clips.pager.StoryFragment
import app.pager.flows.QuizFragment
import app.storyteller.model.CategoryType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.composeHost
import testing.openStoryFromRow
import testing.idleUntil
import testing.tapNext
import java.time.Duration

/** The store quiz opened from the delivery row: taps lead through its questions (text shown) to the score page. */
@RunWith(ManifestProvidersTestRunner::class)
class OpenQuizTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun answeringTheQuizStoryReachesItsScore() {
        val pager = compose.openStoryFromRow("A new store opens", CategoryType.DELIVERY)
        fun story() = pager.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().firstOrNull { it.getStoryId() == "story-new-store" }
        fun quiz(pageId: String): QuizFragment? {
            // Waiting on the overlay's isShown, as well as on the page id, means the question
            // views are visible before the test reads or clicks them.
            idleUntil { pager.viewModel.currentPage?.id == pageId && story()!!.childFragmentManager.fragments.any { it is QuizFragment && it.pageId == pageId && it.binding?.overlayContainer?.isShown == true } }
            return story()!!.childFragmentManager.fragments.filterIsInstance<QuizFragment>().firstOrNull { it.pageId == pageId }
        }
        // A tap on the right of the page goes on to the next one.
        fun tapNext() = story()!!.tapNext()
        // The story fragment's view must exist before the first tap, since tapNext goes through
        // that fragment.
        idleUntil { pager.viewModel.currentPage?.id == "page-store-1" && story()?.view != null }

        tapNext()
        val first = quiz("page-store-quiz")!!.quizUI.questionBinding
        assertEquals("Until when is the new store open?", first.titleText.text.toString())
        assertTrue(first.titleText.isShown)
        // Choosing the first option here counts as a wrong answer.
        first.firstOption.answerText.performClick() // 20:00: wrong
        tapNext()
        val second = quiz("page-store-quiz-2")!!.quizUI.questionBinding
        assertEquals("In which city is it?", second.titleText.text.toString())
        second.firstOption.answerText.performClick() // Warszawa: right
        tapNext()
        // One right answer out of two questions gives this score text.
        assertEquals("You scored 1 out of 2", quiz("page-store-quiz-score")!!.quizUI.summaryBinding.titleText.text.toString())
    }
}
