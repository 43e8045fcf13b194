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
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.server.Address
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.connectedPhone
import testing.signInBySms

/**
 * A signed-in user with an order under way (issue 8): the dashboard loads the active order, opens its delivery status,
 * and the status it shows follows the server's as the app polls it.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class ActiveOrderStatusTest : WithAppStubBackend() {
    @Test
    fun theActiveOrdersStatusFollowsTheServer() = runEmptyComposeUiTest {
        connectedPhone()
        val koin = GlobalContext.get()
        signInBySms(koin)
        val user = backend.server.appUser(koin)
        // An order the courier has accepted, placed before this start of the app.
        user.addresses += Address(1, "Prosta", "1", "Warszawa", "00-850", 52.23, 21.0, null, null, null, null, true)
        backend.server.shop.add(user, backend.server.catalogue.products.first().ean, 1)
        val order = backend.server.shop.order(user, null, null)!!.also { it.status = "CourierAccepted" }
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
