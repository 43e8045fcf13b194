/*
 * Opens the Dairy category from the dashboard, then the "Milk 2%" product, and drives its screen
 * against the stub backend: the favourite toggle, the add button with and without a selected
 * address, and the details link. Each poll goes through idled, which first advances the paused
 * main looper by 20 ms so debounced state reaches the screen. The favourite and add steps are
 * checked against the server's user, taken from the koin that onDashboard passes in, and not
 * against the screen.
 */
package app.product

import addresses.AddressesRepository
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import delivery.address.Address2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.click
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.onDashboard

/**
 * A product opened from its category (the product screen over ProductDetailViewModel): its favourite toggle marks it on the
 * server; its add asks for an address while none is chosen, and with one puts the product in the server's basket; its
 * details link opens the details page.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class ProductDetailsFromStubServerTest : WithAppStubBackend() {
    @Test
    fun theProductIsMarkedAddedAndDetailed() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        // the product's state comes through a debounce, which runs on the main looper's clock
        fun idled(done: () -> Boolean): Boolean { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); return done() }
        // A substring match, so a text shown as part of a longer line still counts.
        fun shown(text: String) = idled { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        onDashboard { koin ->
            click("Dairy")
            // Waits for a clickable node with the product's name; the next line clicks the first
            // of those matches.
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText("Milk 2%", substring = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(hasText("Milk 2%", substring = true) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
            val favourite = hasContentDescription(app.getString(R.string.product_favourite))
            // The favourite toggle is found by its content description, the product_favourite
            // string.
            waitUntil(timeoutMillis = 30_000) { idled { onAllNodes(favourite).fetchSemanticsNodes().isNotEmpty() } }

            val user = backend.server.appUser(koin)
            onNode(favourite).performSemanticsAction(SemanticsActions.OnClick)
            // Expects exactly one favourite on the server, the EAN of the product opened, which
            // the basket check below uses too.
            waitUntil(timeoutMillis = 30_000) { idled { user.favourites == setOf("5900000000011") } }

            val add = app.getString(R.string.all_add)
            // Waits until exactly one clickable node shows the add text, so the click is on a
            // single node.
            waitUntil(timeoutMillis = 30_000) { idled { onAllNodes(hasText(add) and hasClickAction()).fetchSemanticsNodes().size == 1 } }
            click(add)
            // With no address chosen, the add shows the fill-your-address prompt instead of
            // adding; notifications_later closes that prompt.
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.address_fill_your_address)) }
            click(app.getString(R.string.notifications_later))
            val addresses = koin.get<AddressesRepository>()
            // Creates the address through the repository rather than the screen; the suspending
            // calls here and in the wait below run in runBlocking on the test thread.
            runBlocking { addresses.createAddress(Address2(0, "Prosta", "1", "Warszawa", "2", null, 52.23f, 21.0f, "00-850", null, null, null, true, null, true, false, null)) }
            // Waits until the repository reports a selected address before the second add.
            waitUntil(timeoutMillis = 30_000) { runBlocking { addresses.selectedAddressFlow().first() } != null }
            click(add)
            // The same add now puts one unit of the product in the server's basket.
            waitUntil(timeoutMillis = 30_000) { idled { user.basket.any { it.ean == "5900000000011" && it.quantity == 1 } } }

            click(app.getString(R.string.product_details))
            // The details link's page shows the product's description text.
            waitUntil(timeoutMillis = 30_000) { shown("Fresh milk, 2% fat.") }
        }
    }
}
