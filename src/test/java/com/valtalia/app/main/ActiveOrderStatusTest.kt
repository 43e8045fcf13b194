package com.valtalia.app.main

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.acceptedOrder
import testing.connectedPhone

/**
 * A signed-in user with an order under way: the dashboard loads the active order, opens its delivery status,
 * and the status it shows follows the server's as the app polls it.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class ActiveOrderStatusTest : WithAppStubBackend() {
    @Test
    fun theActiveOrdersStatusFollowsTheServer() = runEmptyComposeUiTest {
        connectedPhone()
        val order = backend.server.acceptedOrder()
        ActivityScenario.launch(MainActivity::class.java).use {
            // The dashboard opens the delivery status screen of the active order, which shows its status.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("The courier has accepted your order").fetchSemanticsNodes().isNotEmpty() }
            order.status = "CourierTracking"
            // The app polls every 10 s (real time), then the screen's state follows after a debounce on the main looper: its
            // clock is advanced while waiting.
            waitUntil(timeoutMillis = 45_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                onAllNodesWithText("The courier is on the way to you").fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
}
