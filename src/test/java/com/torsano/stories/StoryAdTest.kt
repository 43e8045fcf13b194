package com.torsano.stories

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.di18.AppKoinStarter
import app.storyteller.model.CategoryType
import app.storyteller.model.DisplayType
import app.storyteller.ui.StorytellerListView2
import com.torsano.Storyteller
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.pager.StoryPagerActivity
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stories.StoriesManager
import testing.ManifestProvidersTestRunner
import testing.StubBackend
import testing.composeHost

/**
 * With the feed's settings asking the app for ads between stories, the app's registered delegate is
 * asked when a story plays; the ad it hands in is merged right after that story, which keeps its own pages.
 */
@RunWith(ManifestProvidersTestRunner::class)
class StoryAdTest {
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

    @Test
    fun anAdTheDelegateHandsInIsMergedAfterThePlayingStory() {
        @Suppress("UNCHECKED_CAST")
        (backend.server.stories.data.settings as MutableMap<String, Any?>).apply {
            put("adSource", "integratingApp")
            put("adConfiguration", mapOf("stories" to mapOf("strategy" to "betweenStories")))
        }
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val delegate = GlobalContext.get().get<StoriesManager>()
        assertSame("the app registers its delegate when it starts", delegate, Storyteller.storytellerDelegate)
        val asked = mutableListOf<String?>()
        delegate.adAnswer = { info ->
            asked += (info as? com.torsano.domain.ads.entities.StorytellerAdRequestInfo.StoriesAdRequestInfo)?.itemInfo?.id
            StorytellerAd.createImageAd("ad-1", "Fresh Farm", image = backend.server.url + "/media/ad-1.png")
        }
        var initialised = false
        Storyteller.initialize("local-key", UserInput("u-42"), onSuccess = { initialised = true })
        compose.waitUntil(15_000) { initialised }
        val row = GlobalContext.get().get<StorytellerListView2>()
        compose.setContent { row.DisplayContent(expanded = true, displayType = DisplayType.ROUND, categoryTypes = listOf(CategoryType.DEFAULT)) }
        val tile = hasText("Pancakes in ten minutes", substring = true) or hasContentDescription("Pancakes in ten minutes", substring = true)
        compose.waitUntil(15_000) { compose.onAllNodes(tile, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(tile, useUnmergedTree = true)[0].performClick()
        compose.waitForIdle()
        val pager = Robolectric.buildActivity(StoryPagerActivity::class.java, shadowOf(compose.activity).nextStartedActivity).setup().get()
        var tries = 0
        while (pager.viewModel.storiesFlow.value.none { it.isAd } && tries++ < 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        assertEquals(listOf("story-pancakes"), asked)
        val stories = pager.viewModel.storiesFlow.value.filterNot { it.isSpacer }
        val ids = stories.map { if (it.isAd) "ad" else it.id }
        assertEquals("one ad, right after the story it was asked for: $ids", listOf("story-pancakes", "ad"), ids.drop(ids.indexOf("story-pancakes")).take(2))
        assertEquals(1, ids.count { it == "ad" })
        assertEquals(backend.server.url + "/media/ad-1.png", stories[ids.indexOf("ad")].pages.single().uri)
        assertEquals("story-pancakes", pager.viewModel.currentStory.id) // the story plays its own pages
        assertEquals("page-pancakes-1", pager.viewModel.currentPage?.id)
    }
}
