/*
 * Signs in by SMS, launches MainActivity and opens the Stories entry from the drawer, then waits
 * for the story tiles. It checks that the navigation controller is on LatestDealsDestination and
 * that both stub stories appear. It then taps one and catches the intent that starts
 * StoryPagerActivity. That intent builds the pager activity, whose view model must land on the
 * tapped story.
 */
package app.drawer

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.destinations.LatestDealsDestination
import com.torsano.ui.pager.StoryPagerActivity
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appNavController
import testing.click
import testing.connectedPhone
import testing.idleUntil
import testing.signInBySms
import testing.text
import testing.waitFor

/** The drawer's Stories entry opens the latest-deals side menu, which lists the stories feed's stories; a tapped one opens in the story viewer. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class LatestDealsMenuTest : WithAppStubBackend() {
    @Test
    fun theMenuListsTheStoriesAndOneOpens() = runEmptyComposeUiTest {
        connectedPhone()
        signInBySms()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.side_menu_stories_heading))
            // A tile may expose its title as text or as a content description, and the unmerged
            // tree lets either be found on its own node.
            fun tiles(title: String) = onAllNodes(hasText(title, substring = true) or hasContentDescription(title, substring = true), useUnmergedTree = true)
            waitUntil(timeoutMillis = 30_000) { tiles("Pancakes in ten minutes").fetchSemanticsNodes().isNotEmpty() }
            // The navigation controller is read inside onActivity, on the activity's thread.
            scenario.onActivity { assertEquals(LatestDealsDestination.route, it.appNavController().currentDestination?.route) }
            assertEquals(true, tiles("Banana smoothie").fetchSemanticsNodes().isNotEmpty())

            // The match also requires a click action, so the tap lands on a clickable node
            // carrying the title; the first such node is used.
            onAllNodes((hasText("Pancakes in ten minutes", substring = true) or hasContentDescription("Pancakes in ten minutes", substring = true)) and hasClickAction())[0]
                .performSemanticsAction(SemanticsActions.OnClick)
            // The start may be recorded on the activity or on the application, so both shadows are
            // polled until one yields an intent.
            val intent = waitFor("the story viewer") {
                var started: Intent? = null
                scenario.onActivity { started = shadowOf(it).nextStartedActivity }
                started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            }
            assertEquals(StoryPagerActivity::class.java.name, intent.component?.className)
            // The started activity is not opened automatically, so it is built from the caught
            // intent and taken through setup.
            val pager = Robolectric.buildActivity(StoryPagerActivity::class.java, intent).setup().get()
            // currentPage stays null until the pager's view model has loaded, so the story id is
            // read only after that.
            idleUntil { pager.viewModel.currentPage != null }
            assertEquals("story-pancakes", pager.viewModel.currentStory.id)
        }
    }
}
