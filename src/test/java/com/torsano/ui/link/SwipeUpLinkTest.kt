/*
 * Opens a delivery story from the row, waits for its contest page and that story's fragment view,
 * and fakes an upward fling by dispatching touch events straight to the view. It then collects
 * started activities until one targets LinkActivity. That intent is replayed into a real
 * LinkActivity whose web view must load the page's link, and a copy of the intent without the url
 * extra must finish at once.
 */
package com.torsano.ui.link

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.clips.pager.StoryFragment
import app.storyteller.model.CategoryType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.composeHost
import testing.openStoryFromRow
import testing.idleUntil
import testing.WithStubBackend

/** Swiping up on a story page with a web link opens the link in the in-app browser, which loads it. */
@RunWith(ManifestProvidersTestRunner::class)
class SwipeUpLinkTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun aSwipeUpOpensThePagesLinkInTheInAppBrowser() {
        val pager = compose.openStoryFromRow("Win a basket of fruit", CategoryType.DELIVERY)
        // The gesture is dispatched only after the pager reports the contest page, so the fling
        // lands on the page that carries the link.
        idleUntil { pager.viewModel.currentPage?.id == "page-contest-1" }
        // Looked up afresh on every call because the fragment exists only once the pager has
        // attached it, and the lookup returns null until then.
        fun story() = pager.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().firstOrNull { it.getStoryId() == "story-contest" }
        idleUntil { story()?.view != null }

        // A quick upward fling on the page.
        val view = story()!!.requireView()
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        // Four events share the down time t and come at 0, 20, 40 and 50 ms. y is 900 minus 300
        // times the index, so 900, 600, 300 and 0: a 900 pixel rise in 50 ms at a fixed x in the
        // middle of the view.
        listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_MOVE to 20L, MotionEvent.ACTION_MOVE to 40L, MotionEvent.ACTION_UP to 50L)
            .forEachIndexed { i, (action, dt) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, 900f - 300f * i, 0)) }
        val started = mutableListOf<android.content.Intent>() // the viewer may show its onboarding first
        idleUntil {
            // nextStartedActivity removes each intent it returns and gives null when none is left,
            // so the sequence drains the queue, and started keeps every intent across polls.
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == LinkActivity::class.java.name }
        }
        val intent = started.first { it.component?.className == LinkActivity::class.java.name }
        // setup drives the activity through create, start and resume before its web view is
        // checked.
        val link = Robolectric.buildActivity(LinkActivity::class.java, intent).setup().get()
        idleUntil { shadowOf(link.binding.storytellerLinkWebView).lastLoadedUrl != null }
        assertEquals("https://www.app.example/contest/fruit", shadowOf(link.binding.storytellerLinkWebView).lastLoadedUrl)
        // a link screen started without its url closes at once
        assertTrue(Robolectric.buildActivity(LinkActivity::class.java, android.content.Intent(intent).apply { removeExtra(LinkActivity.EXTRA_URL) }).setup().get().isFinishing)
    }
}
