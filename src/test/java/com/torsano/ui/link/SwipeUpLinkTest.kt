package com.torsano.ui.link

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.clips.pager.StoryFragment
import app.di18.AppKoinStarter
import app.storyteller.model.CategoryType
import app.storyteller.model.DisplayType
import app.storyteller.ui.StorytellerListView2
import com.torsano.Storyteller
import com.torsano.domain.entities.UserInput
import com.torsano.ui.pager.StoryPagerActivity
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.StubBackend
import testing.composeHost

/** Swiping up on a story page with a web link opens the link in the in-app browser, which loads it. */
@RunWith(ManifestProvidersTestRunner::class)
class SwipeUpLinkTest {
    private val backend = StubBackend()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @After
    fun stop() = backend.stop()

    companion object {
        private val before = Thread.getDefaultUncaughtExceptionHandler()

        @JvmStatic
        @BeforeClass
        fun keepJvm() = Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }

        @JvmStatic
        @AfterClass
        fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)
    }

    private fun idleUntil(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun aSwipeUpOpensThePagesLinkInTheInAppBrowser() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        var initialised = false
        Storyteller.initialize("local-key", UserInput("u-42"), onSuccess = { initialised = true })
        compose.waitUntil(15_000) { initialised }
        val row = GlobalContext.get().get<StorytellerListView2>()
        compose.setContent { row.DisplayContent(expanded = true, displayType = DisplayType.ROUND, categoryTypes = listOf(CategoryType.DELIVERY)) }
        val tile = hasText("Win a basket of fruit", substring = true) or hasContentDescription("Win a basket of fruit", substring = true)
        compose.waitUntil(15_000) { compose.onAllNodes(tile, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(tile, useUnmergedTree = true)[0].performClick()
        compose.waitForIdle()
        val pager = Robolectric.buildActivity(StoryPagerActivity::class.java, shadowOf(compose.activity).nextStartedActivity).setup().get()
        idleUntil { pager.viewModel.currentPage?.id == "page-contest-1" }
        fun story() = pager.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().firstOrNull { it.getStoryId() == "story-contest" }
        idleUntil { story()?.view != null }

        // A quick upward fling on the page.
        val view = story()!!.requireView()
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_MOVE to 20L, MotionEvent.ACTION_MOVE to 40L, MotionEvent.ACTION_UP to 50L)
            .forEachIndexed { i, (action, dt) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, 900f - 300f * i, 0)) }
        val started = mutableListOf<android.content.Intent>() // the viewer may show its onboarding first
        idleUntil {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == LinkActivity::class.java.name }
        }
        val intent = started.first { it.component?.className == LinkActivity::class.java.name }
        val link = Robolectric.buildActivity(LinkActivity::class.java, intent).setup().get()
        idleUntil { shadowOf(link.binding.storytellerLinkWebView).lastLoadedUrl != null }
        assertEquals("https://www.app.example/contest/fruit", shadowOf(link.binding.storytellerLinkWebView).lastLoadedUrl)
    }
}
