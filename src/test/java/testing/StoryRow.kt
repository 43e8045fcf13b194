package testing

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performClick
import app.di18.AppKoinStarter
import app.storyteller.model.CategoryType
import app.storyteller.model.DisplayType
import app.storyteller.ui.StorytellerListView2
import app.clips.pager.StoryFragment
import com.torsano.Storyteller
import com.torsano.domain.entities.UserInput
import com.torsano.ui.pager.StoryPagerActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper's next 20 ms. */
fun idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }

/** Runs the main looper until [done] holds (30 s at most). */
fun idleUntil(done: () -> Boolean) = waitFor("the condition") { true.takeIf { done() } }

/**
 * The app's graph started (then [started] runs) and the stories SDK on it, then the story titled [title] tapped in the
 * home stories row of [category]: the story pager that the tap starts.
 */
fun AndroidComposeTestRule<*, ComponentActivity>.openStoryFromRow(title: String, category: CategoryType, started: () -> Unit = {}): StoryPagerActivity {
    AppKoinStarter(RuntimeEnvironment.getApplication())
    started()
    var initialised = false
    Storyteller.initialize("local-key", UserInput("u-42"), onSuccess = { initialised = true })
    waitUntil(30_000) { initialised }
    val row = GlobalContext.get().get<StorytellerListView2>()
    setContent { row.DisplayContent(expanded = true, displayType = DisplayType.ROUND, categoryTypes = listOf(category)) }
    val tile = hasText(title, substring = true) or hasContentDescription(title, substring = true)
    waitUntil(30_000) { onAllNodes(tile, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(tile, useUnmergedTree = true)[0].performClick()
    waitForIdle()
    return Robolectric.buildActivity(StoryPagerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
}

/** On MainActivity's screens: taps the first story tile labelled [label] and returns the story viewer it starts, at its first page. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.openStoryTile(label: String): StoryPagerActivity {
    val tiles = onAllNodes(hasContentDescription(label, substring = true), useUnmergedTree = true)
    // a row drawn once its stories have loaded: until then its tiles are there at no height
    fun drawn() = tiles.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.height > 0f }
    waitUntil(timeoutMillis = 30_000) { drawn() >= 0 }
    val app = RuntimeEnvironment.getApplication()
    while (shadowOf(app).nextStartedActivity != null) Unit
    fun viewer() = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == StoryPagerActivity::class.java.name }
    // the row drops a tap while its stories are still loading (StoriesViewModel.load): tapped again, up to 15 times 2 s apart
    val intent = (1..15).firstNotNullOfOrNull { tiles[drawn()].performClick(); (1..50).firstNotNullOfOrNull { viewer() ?: null.also { idle() } } }
        ?: throw AssertionError("timed out waiting for the story viewer")
    return Robolectric.buildActivity(StoryPagerActivity::class.java, intent).setup().get().also { pager -> idleUntil { pager.viewModel.currentPage != null } }
}

/** A tap on the right of the story's page, which goes on to the next page; the pager drops taps within 100 ms of the last one. */
fun StoryFragment.tapNext() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
    Thread.sleep(150)
    val view = requireView()
    val t = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, it, view.width * 0.9f, view.height / 2f, 0)) }
}
