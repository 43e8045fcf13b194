/*
 * On the dashboard, makes the stub server fail the next freebies request with a 500, opens the
 * Deals tab and waits for the server error message. It then taps Close inside the dialog and
 * checks that the message goes away and the queue has no current error.
 */
package app.errors

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.errorqueue.ErrorQueueRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.onDashboard
import testing.text

/** A 500 from the server (the Deals tab's deals) puts one error in the app's queue, and the screen's error dialog shows it until Close. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class ServerErrorDialogTest : WithAppStubBackend() {
    @Test
    fun aServerErrorIsShownInTheErrorDialog() = runEmptyComposeUiTest {
        onDashboard { koin ->
            val message = text(R.string.server_side_exception_message)
            fun shown() = onAllNodesWithText(message).fetchSemanticsNodes().isNotEmpty()
            // This is armed before the tab opens, so the tab's first request to /api/freebies is
            // the one that fails.
            backend.server.failNext("/api/freebies", status = 500)
            click(text(R.string.deals_bottom_menu))
            waitUntil(timeoutMillis = 30_000) { shown() }
            // Close is chosen among clickable nodes under a dialog, so a Close label elsewhere on
            // screen is not tapped.
            onAllNodes(hasText(text(R.string.all_close)) and hasClickAction() and hasAnyAncestor(isDialog()))[0].performSemanticsAction(SemanticsActions.OnClick)
            // Waiting for the message to vanish lets the dismissal settle before the queue is
            // read.
            waitUntil(timeoutMillis = 30_000) { !shown() }
            assertNull(koin.get<ErrorQueueRepository>().getCurrentError()) // the one error, dismissed
        }
    }
}
