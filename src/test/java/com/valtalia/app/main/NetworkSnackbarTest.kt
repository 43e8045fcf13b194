/*
 * Drives MainActivity's connectivity snackbar through Robolectric's shadow ConnectivityManager. It
 * marks the first network as internet-capable and launches the activity. Once the login text is
 * up, it calls every registered network callback with onLost and then with onAvailable for that
 * same network, waiting each time for the matching snackbar text. The callbacks exist only after
 * the activity has registered them, so the login wait has to come before they are called.
 */
package com.valtalia.app.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend

/** MainActivity tells the user when the internet connection is lost and when it comes back. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class NetworkSnackbarTest : WithAppStubBackend() {
    @Test
    fun lostAndRestoredConnectionsShowASnackbar() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // first() throws if the shadow manager reports no network, so the test needs at least one.
        val network = manager.allNetworks.first()
        // The capabilities are set before launch, so the activity sees an internet-capable network
        // from the start.
        connectivity.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        ActivityScenario.launch(MainActivity::class.java).use {
            // the splash screen leads a new user to the onboarding's first step
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(app.getString(R.string.all_login)).fetchSemanticsNodes().isNotEmpty() }

            // toList() copies the callbacks first, so a callback that registers or unregisters
            // during onLost does not change the collection being walked.
            connectivity.networkCallbacks.toList().forEach { it.onLost(network) }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(app.getString(R.string.snackbar_network_failed)).fetchSemanticsNodes().isNotEmpty() }

            // Every callback registered at this point gets onAvailable for the same network object
            // that was just reported lost.
            connectivity.networkCallbacks.toList().forEach { it.onAvailable(network) }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(app.getString(R.string.snackbar_network_connected)).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
