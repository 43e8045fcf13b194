package com.torsano.stories

import testing.idleUntil
import testing.tapNext
import android.os.Looper
import app.clips.pager.StoryFragment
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
import com.torsano.ui.onboarding.OnboardingActivity
import com.torsano.ui.pager.StoryPagerActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.composeHost
import testing.WithStubBackend
import testing.waitFor

/** The home row shows the stories of its category; tapping a tile opens the manifest's story viewer at that story's first page, with the swipe tutorial on the first open only. */
@RunWith(ManifestProvidersTestRunner::class)
class OpenStoryTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun aTappedTileOpensTheStoryAtItsFirstPage() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        // the app's start initialises the SDK (the feed's settings) through the main looper
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); Storyteller.isInitialized }
        val row = GlobalContext.get().get<StorytellerListView2>()
        compose.setContent { row.DisplayContent(expanded = true, displayType = DisplayType.ROUND, categoryTypes = listOf(CategoryType.DEFAULT)) }
        fun tiles(title: String) = compose.onAllNodes(hasText(title, substring = true) or hasContentDescription(title, substring = true), useUnmergedTree = true)
        compose.waitUntil(30_000) { tiles("Pancakes in ten minutes").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(true, tiles("Banana smoothie").fetchSemanticsNodes().isNotEmpty()) // the row shows its category's stories
        assertEquals(0, tiles("A new store opens").fetchSemanticsNodes().size) // and not another category's
        tiles("Pancakes in ten minutes")[0].performClick()
        compose.waitForIdle()

        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(StoryPagerActivity::class.java.name, intent.component?.className)
        val pager = Robolectric.buildActivity(StoryPagerActivity::class.java, intent).setup().get()
        idleUntil { pager.viewModel.currentPage != null }
        assertEquals("story-pancakes", pager.viewModel.currentStory.id)
        assertEquals("page-pancakes-1", pager.viewModel.currentPage?.id)
        assertEquals("story-pancakes", pager.viewModel.storiesFlow.value[pager.viewPager.currentItem].id) // the pager shows it

        // the first open shows the swipe tutorial over the pager; its start button closes it
        val tutorial = waitFor("the tutorial") { shadowOf(pager).nextStartedActivity }
        assertEquals(OnboardingActivity::class.java.name, tutorial.component?.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, tutorial).setup().get()
        onboarding.binding.content.storytellerOnboardingStartBtn.performClick()
        idleUntil { onboarding.isFinishing }
        // a tap on the right of a page goes on to the next one, past the image and the video page
        fun story() = pager.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().first { it.getStoryId() == "story-pancakes" }
        fun tapNext(to: String) {
            story().tapNext()
            idleUntil { pager.viewModel.currentPage?.id == to }
        }
        idleUntil { story().view != null }
        tapNext("page-pancakes-2")
        tapNext("page-pancakes-poll")
        // the second open does not
        tiles("Banana smoothie")[0].performClick()
        compose.waitForIdle()
        val again = Robolectric.buildActivity(StoryPagerActivity::class.java, shadowOf(compose.activity).nextStartedActivity).setup().get()
        idleUntil { again.viewModel.currentPage != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }
}
