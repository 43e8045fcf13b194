package com.torsano.stories

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.di18.AppKoinStarter
import app.storyteller.model.CategoryType
import app.storyteller.model.DisplayType
import app.storyteller.ui.StorytellerListView2
import com.torsano.Storyteller
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.StubBackend
import testing.composeHost

/** The home screen's round story row (StorytellerListView2 from the app's Koin) shows the tiles of its category from the feed. */
@RunWith(ManifestProvidersTestRunner::class)
class StoryRowFromStubServerTest {
    private val backend = StubBackend()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @After
    fun stop() = backend.stop()

    companion object {
        // Firebase Sessions fails on a Firebase thread under Robolectric; Crashlytics ends the JVM
        // when there is no default handler to pass that to.
        private val before = Thread.getDefaultUncaughtExceptionHandler()

        @JvmStatic
        @BeforeClass
        fun keepJvm() = Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }

        @JvmStatic
        @AfterClass
        fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)
    }

    private fun tiles(title: String) =
        compose.onAllNodes(hasText(title, substring = true) or hasContentDescription(title, substring = true), useUnmergedTree = true)

    @Test
    fun theRowShowsTheStoriesOfItsCategory() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        // the app's start initialises the SDK (the feed's settings) through the main looper
        compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); Storyteller.isInitialized }
        val row = GlobalContext.get().get<StorytellerListView2>()
        compose.setContent { row.DisplayContent(expanded = true, displayType = DisplayType.ROUND, categoryTypes = listOf(CategoryType.DEFAULT)) }
        compose.waitUntil(15_000) { tiles("Pancakes in ten minutes").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(true, tiles("Banana smoothie").fetchSemanticsNodes().isNotEmpty())
        assertEquals(0, tiles("A new store opens").fetchSemanticsNodes().size) // another category's story
    }
}
