package testing

import androidx.activity.ComponentActivity
import app.clips.pager.ClipFragment
import app.di18.AppKoinStarter
import com.torsano.Storyteller
import com.torsano.domain.entities.UserInput
import com.torsano.ui.pager.ClipPagerActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [get] gives a value (30 s at most). */
fun <T> waitFor(what: String, get: () -> T?): T {
    repeat(1500) {
        get()?.let { return it }
        idle()
    }
    throw AssertionError("timed out waiting for $what")
}

/**
 * Starts the app's Koin graph and the stories SDK for [user] as the app would, opens the clips
 * collection [collectionId] full screen (Storyteller.openCollection from an activity, then the
 * started ClipPagerActivity) and returns the clip page shown; [started] runs once the app's graph has started.
 */
fun openClipCollection(collectionId: String, user: String, started: () -> Unit = {}): ClipFragment {
    AppKoinStarter(RuntimeEnvironment.getApplication())
    started()
    val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get() // the SDK starts once the app is started
    var initialised = false
    Storyteller.initialize("local-key", UserInput(user), onSuccess = { initialised = true })
    waitFor("initialize") { initialised.takeIf { it } }
    Storyteller.openCollection(host, collectionId, onError = { println("openCollection failed: $it") })
    val intent = waitFor("the player") { shadowOf(host).nextStartedActivity }
    assertEquals(ClipPagerActivity::class.java.name, intent.component?.className)
    return shownClip(Robolectric.buildActivity(ClipPagerActivity::class.java, intent).setup().get())
}

/** The clip page [player] shows now (a page is made anew when its clip changes, e.g. on a like). */
fun shownClip(player: ClipPagerActivity): ClipFragment {
    return waitFor("the clip shown") {
        player.storytellerClipsFragment.clipPagerFragment?.takeIf { it.isAdded }?.childFragmentManager?.fragments
            ?.filterIsInstance<ClipFragment>()?.firstOrNull { it.isResumed && it.clip.id.isNotEmpty() } // past the placeholders
    }
}
