package com.torsano.stories

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.di18.AppKoinStarter
import app.state2.StoriesViewModel
import app.storyteller.sample.StorytellerDelegate2
import com.torsano.Storyteller
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import lorrevan.StoryList
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.composeHost

/**
 * A stories row (the one StorytellerListView2 draws) of a category the feed has no stories for: it shows none of the
 * feed's stories, and the app's delegate tells the stories screen, whose state then asks for its no-data dialog.
 */
@RunWith(ManifestProvidersTestRunner::class)
class EmptyStoryRowTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun aCategoryWithNoStoriesShowsTheNoDataState() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); Storyteller.isInitialized }
        val stories = StoriesViewModel(GlobalContext.get().get())
        val empty = StorytellerStoriesDataModel(listOf("cat-none"), uiStyle = StorytellerListViewStyle.LIGHT, cellType = StorytellerListViewCellType.ROUND)
        compose.setContent { StoryList(dataModel = empty, delegate = GlobalContext.get().get<StorytellerDelegate2>(), enabled = true) }
        compose.waitUntil(30_000) { stories.state.value.showStoriesError }
        assertEquals(0, compose.onAllNodes(hasText("Pancakes in ten minutes", substring = true), useUnmergedTree = true).fetchSemanticsNodes().size)
        // a dismissed player's last id that no tile of the row carries: the row does not scroll to it
        (compose.activity.viewModelStore[empty.id] as app.viewmodel.StoriesViewModel).searchQuery.value = "story-elsewhere"
        compose.waitForIdle()
    }
}
