/*
 * Checks that MainActivity shows the force-update dialog when the stub backend requires a newer
 * Android version than the app's, by raising that minimum before the dashboard starts and then
 * waiting for the dialog's title and update button.
 */
package com.valtalia.app.main

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.onDashboard
import testing.text

/** The server's minimum Android version is above the app's (4.2.1): from the start, MainActivity asks for the update. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class ForceUpdateDialogTest : WithAppStubBackend() {
    @Test
    fun anOutdatedAppAsksForTheUpdate() = runEmptyComposeUiTest {
        // Set before onDashboard opens the activity, so the version check made at start already
        // reads the raised minimum.
        backend.server.minAppVersions["android"] = "4.3.0"
        onDashboard {
            // Both texts must be present; the 30 s limit covers the app's start and its request to
            // the backend.
            waitUntil(timeoutMillis = 30_000) {
                onAllNodesWithText(text(R.string.force_update_dialog_title)).fetchSemanticsNodes().isNotEmpty() &&
                    onAllNodesWithText(text(R.string.force_update_dialog_update)).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
}
