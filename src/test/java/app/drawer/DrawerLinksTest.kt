/*
 * Seeds the stub server's remote config with two drawer entries, one with a link and one without,
 * then signs in by SMS and launches MainActivity. Once the dashboard shows, it checks for a
 * stopped start-up performance trace, swipes the drawer open and checks which entries appear. It
 * then taps the footer icon, expecting a view intent for the Instagram page. Finally it taps the
 * linked entry, expecting a WebView in the activity's view tree to have loaded that link.
 */
package app.drawer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.firebase.perf.FirebasePerformance
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.connectedPhone
import testing.signInBySms

/**
 * The drawer's remote-config links (fetched when the app comes to the foreground): an entry with a link shows and opens
 * its page in the web view, one without a link is left out; the footer's Instagram icon opens its page.
 */
@RunWith(ManifestProvidersTestRunner::class)
// a tall screen: the drawer (a lazy list) composes its last entries
@Config(application = ValtaliaApplication::class, qualifiers = "w411dp-h1600dp")
@OptIn(ExperimentalTestApi::class)
class DrawerLinksTest : WithAppStubBackend() {
    /**
     * Walks the view tree depth first and collects every WebView; a view that is neither a WebView
     * nor a group adds nothing.
     */
    private fun webViews(v: View): List<WebView> =
        if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun theRemoteConfigLinksAndInstagramOpen() = runEmptyComposeUiTest {
        // This is set before launch, so the config fetched when the app comes to the foreground
        // already holds both entries.
        backend.server.remoteConfig["additionalMenuOptions"] =
            """[{"link":"https://www.app.example/leaflet","translations":{"en":"Promo Leaflet"}},{"translations":{"en":"Store Map"}}]"""
        connectedPhone()
        signInBySms()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            // The OnCreateMainActivity trace must exist and must have been stopped, which shows as
            // a non-zero stop time.
            assertTrue(FirebasePerformance.getInstance().traces.any { it.name == "OnCreateMainActivity" && it.stoppedAtNanos != 0L })
            // the user swipes the drawer open from the left edge
            onAllNodes(isRoot())[0].performTouchInput { swipeRight(startX = left + 2f, endX = right) }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Promo Leaflet").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Promo Leaflet").assertIsDisplayed()
            // The entry without a link is left out of the drawer entirely.
            assertTrue(onAllNodesWithText("Store Map").fetchSemanticsNodes().isEmpty())

            // The footer's Instagram icon is found by its "app logo" description together with a
            // click action.
            onNode(hasContentDescription("app logo") and hasClickAction()).performClick()
            var started: Intent? = null
            // The started intent is read from the activity's shadow inside onActivity, on the
            // activity's thread.
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            assertEquals(Intent.ACTION_VIEW, started!!.action)
            assertEquals("https://social.example/instagram/", started!!.dataString)

            click("Promo Leaflet")
            var page: WebView? = null
            // The web view appears only after the tap, so the decor view is searched repeatedly
            // until it holds one.
            waitUntil(timeoutMillis = 30_000) { scenario.onActivity { page = webViews(it.window.decorView).firstOrNull() }; page != null }
            assertEquals("https://www.app.example/leaflet", shadowOf(page).lastLoadedUrl)
        }
    }
}
