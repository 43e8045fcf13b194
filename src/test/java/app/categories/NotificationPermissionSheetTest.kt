/*
 * Checks the "turn on" path of the notification permission sheet. With the permission denied, the
 * signed-in dashboard shows the sheet, and tapping its "on" button must make the activity request
 * exactly POST_NOTIFICATIONS. Robolectric shows no system dialog, so the test plays that part
 * itself. It grants the permission on the shadow application and hands the result back through the
 * activity's onRequestPermissionsResult with the same request code. The sheet's text must then
 * disappear.
 */
package app.categories

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.connectedPhone
import testing.signInBySms
import testing.text

/**
 * Notifications not allowed (Android 13+, SDK 35 here): the dashboard offers the notification permission sheet, whose
 * "turn on" asks the system for POST_NOTIFICATIONS; allowed there, the sheet goes.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class NotificationPermissionSheetTest : WithAppStubBackend() {
    @Test
    fun turningNotificationsOnAsksForThePermission() = runEmptyComposeUiTest {
        // Denying the permission first is what makes the dashboard offer the sheet at all.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(POST_NOTIFICATIONS)
        connectedPhone()
        signInBySms()
        // the signed-in user's dashboard, the sheet over it
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.notifications_text)).fetchSemanticsNodes().isNotEmpty() }
            // The tap should reach the activity's permission request rather than close the sheet
            // directly.
            click(text(R.string.notifications_on))
            // Lets the click's handling finish, so the request is recorded before the shadow is
            // read.
            waitForIdle()
            scenario.onActivity { main ->
                val asked = shadowOf(main).lastRequestedPermission
                // requestedPermissions is an array; toList compares it by content, and a
                // one-element list also proves nothing else was asked along with it.
                assertEquals(listOf(POST_NOTIFICATIONS), asked.requestedPermissions.toList())
                // the user allows it in the system's dialog
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS)
                // Only silences the deprecation warning on onRequestPermissionsResult. Granting
                // first keeps the permission check and the reported result in agreement.
                @Suppress("DEPRECATION")
                main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            }
            // The sheet going away shows the granted result reached the code that decides whether
            // to offer it.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.notifications_text)).fetchSemanticsNodes().isEmpty() }
        }
    }
}
