/*
 * Checks the "later" path of the notification permission sheet. POST_NOTIFICATIONS is denied on
 * the Robolectric application, a phone-connected, SMS-signed-in user launches the main activity,
 * and the test waits for the sheet's text before tapping "later" and waiting for that text to go.
 * It then checks that the activity sent no permission request to the system, and that the
 * processing state holder's notification request flow emits true, the kept answer that keeps the
 * sheet away.
 */
package app.categories

import android.Manifest.permission.POST_NOTIFICATIONS
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.processing.ProcessingStateHolder
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.connectedPhone
import testing.signInBySms
import testing.text

/** The notification permission sheet's "later" hides it without asking the system; the answer is kept, so it stays away. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class NotificationPermissionLaterTest : WithAppStubBackend() {
    @Test
    fun laterHidesTheSheet() = runEmptyComposeUiTest {
        // Denying the permission before launch is what makes the dashboard offer the sheet; with
        // it granted, the first wait would time out.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(POST_NOTIFICATIONS)
        // The phone and the SMS sign-in come before launch, so the activity opens straight on the
        // signed-in dashboard.
        connectedPhone()
        signInBySms()
        // the signed-in user's dashboard, the sheet over it
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.notifications_text)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.notifications_later))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.notifications_text)).fetchSemanticsNodes().isEmpty() }
            // lastRequestedPermission stays null only when this activity sent no request, so
            // "later" must never reach the system dialog.
            scenario.onActivity { main -> assertNull(shadowOf(main).lastRequestedPermission) }
            // The holder comes from Koin's global context, the same graph the app runs on; first()
            // blocks the test thread until the flow emits.
            assertTrue(runBlocking { GlobalContext.get().get<ProcessingStateHolder>().notificationRequestFlow().first() })
        }
    }
}
