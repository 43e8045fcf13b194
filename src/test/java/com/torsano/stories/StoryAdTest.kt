/*
 * Sets the stub backend's settings so the app itself is asked for ads between stories. It then
 * opens a story from the default row, with an ad answer on StoriesManager that records each
 * request and returns one image ad. Once an ad appears in the pager's stories flow, it checks
 * three things. There was one request, for the playing story. The ad sits right after that story.
 * The current story and page are unchanged.
 */
package com.torsano.stories

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.storyteller.model.CategoryType
import com.torsano.Storyteller
import com.torsano.domain.entities.ads.StorytellerAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import stories.StoriesManager
import testing.ManifestProvidersTestRunner
import testing.composeHost
import testing.openStoryFromRow
import testing.WithStubBackend
import testing.idleUntil

/**
 * With the feed's settings asking the app for ads between stories, the app's registered delegate is
 * asked when a story plays; the ad it hands in is merged right after that story, which keeps its own pages.
 */
@RunWith(ManifestProvidersTestRunner::class)
class StoryAdTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun anAdTheDelegateHandsInIsMergedAfterThePlayingStory() {
        // The settings map is changed before openStoryFromRow, so the settings the app loads
        // already ask for ads.
        @Suppress("UNCHECKED_CAST")
        (backend.server.stories.data.settings as MutableMap<String, Any?>).apply {
            put("adSource", "integratingApp")
            put("adConfiguration", mapOf("stories" to mapOf("strategy" to "betweenStories")))
        }
        val asked = mutableListOf<String?>()
        val pager = compose.openStoryFromRow("Pancakes in ten minutes", CategoryType.DEFAULT) {
            val delegate = GlobalContext.get().get<StoriesManager>()
            assertSame("the app registers its delegate when it starts", delegate, Storyteller.storytellerDelegate)
            // A request that is not a stories request is recorded as null, which would make the
            // asked list differ from the expected one.
            delegate.adAnswer = { info ->
                asked += (info as? com.torsano.domain.ads.entities.StorytellerAdRequestInfo.StoriesAdRequestInfo)?.itemInfo?.id
                StorytellerAd.createImageAd("ad-1", "Fresh Farm", image = backend.server.url + "/media/ad-1.png")
            }
        }
        // The ad is merged into the stories flow only after the delegate answers, so the checks
        // wait for it to appear.
        idleUntil { pager.viewModel.storiesFlow.value.any { it.isAd } }

        assertEquals(listOf("story-pancakes"), asked)
        // Spacers are dropped so that indexes count only stories and ads.
        val stories = pager.viewModel.storiesFlow.value.filterNot { it.isSpacer }
        val ids = stories.map { if (it.isAd) "ad" else it.id }
        // Dropping everything before story-pancakes and taking two checks adjacency. For example,
        // [x, story-pancakes, ad, y] gives [story-pancakes, ad].
        assertEquals("one ad, right after the story it was asked for: $ids", listOf("story-pancakes", "ad"), ids.drop(ids.indexOf("story-pancakes")).take(2))
        assertEquals(1, ids.count { it == "ad" })
        // The ad's single page carries the image URL handed to createImageAd.
        assertEquals(backend.server.url + "/media/ad-1.png", stories[ids.indexOf("ad")].pages.single().uri)
        assertEquals(false, stories[ids.indexOf("ad")].pages.single().showSwipeUpUi) // an ad handed in without an action shows no swipe-up
        assertEquals("story-pancakes", pager.viewModel.currentStory.id) // the story plays its own pages
        assertEquals("page-pancakes-1", pager.viewModel.currentPage?.id)
    }
}
