/*
 * Checks the cancelled-order dialog against the stub backend. A connected phone and an accepted
 * order bring up the delivery status screen, and the play button opens a web view whose loaded URL
 * is read through Robolectric's WebView shadow. The test then changes the server's order object in
 * place. The app learns of the change only through its own poll, so the wait for the dialog also
 * moves the main looper's clock on. The test ends once the continue tap leaves no node with the
 * dialog's text.
 */
package com.valtalia.app.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.acceptedOrder
import testing.connectedPhone
import testing.text

/**
 * An order under way: the delivery status screen's play button opens the waiting game, whose web view loads the game; the
 * server then cancels the order, and once the app's poll brings that, MainActivity's cancelled-order dialog shows until
 * its button is tapped.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class OrderCancelledDialogTest : WithAppStubBackend() {
    /**
     * Depth-first walk that returns v itself if it is a WebView, otherwise every WebView found
     * under it; a view that is neither a WebView nor a ViewGroup gives an empty list.
     */
    private fun webViews(v: View): List<WebView> =
        if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun theGameOpensAndACancelledOrderIsTold() = runEmptyComposeUiTest {
        connectedPhone()
        val order = backend.server.acceptedOrder()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("The courier has accepted your order").fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.ordes_status_games_play))
            fun gameLoaded(): Boolean {
                var urls = emptyList<String?>()
                // onActivity runs the block on the activity's thread, so the URLs are copied into
                // a local and checked after it returns.
                scenario.onActivity { a -> urls = webViews(a.window.decorView).map { shadowOf(it).lastLoadedUrl } }
                return "https://game-content.example/index.html" in urls
            }
            waitUntil(timeoutMillis = 30_000) { gameLoaded() }

            // Only the server's copy of the order changes; nothing is pushed to the app, which
            // sees the new status on a later poll.
            order.status = "Canceled"
            val told = text(R.string.order_canceled_dialog_info)
            // the app polls every 10 s (real time)
            waitUntil(timeoutMillis = 45_000) {
                // Each check advances Robolectric's main looper clock by 100 ms, so delayed work
                // posted to it runs while waitUntil keeps retrying.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                onAllNodesWithText(told).fetchSemanticsNodes().isNotEmpty()
            }
            click(text(R.string.all_btn_continue))
            // The dialog counts as dismissed once no node carries its text.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(told).fetchSemanticsNodes().isEmpty() }
        }
    }
}
