/*
 * Gives the stub user one address before the dashboard opens. It waits for the top bar to show it
 * as street and number, taps it and expects the address list's header.
 */
package app.categories

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.server.Address
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.onDashboard
import testing.text

/** The dashboard's top bar shows the current delivery address; its tap opens the address list. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class HomeAddressLinkTest : WithAppStubBackend() {
    @Test
    fun theAddressLinkOpensTheAddressList() = runEmptyComposeUiTest {
        onDashboard(before = { koin ->
            backend.server.appUser(koin).addresses +=
                Address(backend.server.shop.nextId(), "Rynek", "1", "Warszawa", "00-001", 52.23, 21.01, null, null, null, null, true)
        }) {
            // The top bar joins street and house number with a space, so "Rynek" and "1" read
            // "Rynek 1".
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Rynek 1").fetchSemanticsNodes().isNotEmpty() }
            click("Rynek 1")
            // The header text from addresses_list_header marks the list screen as open.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.addresses_list_header)).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
