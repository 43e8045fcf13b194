/*
 * Seeds the stub server's user with three addresses before the dashboard opens, then drives the
 * list screen through the app's own UI. Each action waits on the server's copy of the user's
 * addresses (idleUntil), not only on the screen, so every assertion checks what the backend holds.
 */
package addresses

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.coupon3.waitForText
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.server.Address
import stubs.server.User
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.idleUntil
import testing.onDashboard
import testing.text

/** The address list, from the drawer's settings: a tap makes an address current, the selection bar's edit opens it for a new flat number, its trash deletes the selected ones (here the current one too); the server holds each result. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class AddressesListTest : WithAppStubBackend() {
    @Test
    fun anAddressIsSetCurrentEditedAndOthersDeleted() = runEmptyComposeUiTest {
        lateinit var user: User
        onDashboard(before = { koin ->
            user = backend.server.appUser(koin)
            listOf("Rynek", "Długa", "Krótka").forEach {
                // Each address gets a fresh id from the shop and house number 1, which the list
                // shows as "Street 1". Only Rynek passes true as the last argument, so it starts
                // as the current address.
                user.addresses += Address(backend.server.shop.nextId(), it, "1", "Warszawa", "00-001", 52.23, 21.01, null, null, null, null, it == "Rynek")
            }
        }) {
            // Reads the server's record, so this is null when no address there is marked current.
            fun current() = user.addresses.firstOrNull { it.isCurrent }?.street
            // the drawer's settings entry, its last, scrolled to
            onNode(hasScrollAction() and hasAnyDescendant(hasText(text(R.string.drawer_coupons)))).performScrollToIndex(9)
            click(text(R.string.drawer_settings))
            waitForText(text(R.string.settings_your_addresses))
            click(text(R.string.settings_your_addresses))
            waitForText("Długa 1")
            click("Długa 1")
            // A plain tap outside selection mode makes Długa current on the server, in place of
            // Rynek.
            idleUntil { current() == "Długa" }

            // a long press selects; the selection bar's icons: close, trash, edit (with one selected)
            onNode(hasText("Długa 1") and hasClickAction()).performTouchInput { longClick() }
            // The selected-count header, formatted for one item, confirms that selection mode is
            // on.
            waitForText(text(R.string.addresses_list_selected_count).format(1))
            // Index 2 counts every clickable node on screen. Any clickable node that comes earlier
            // would shift it off the edit icon.
            onAllNodes(hasClickAction())[2].performClick()
            idleUntil { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            // Replacing the field's text leaves exactly "7" as the flat number, which the server
            // stores as doorNo.
            onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("7")
            onNode(hasText(text(R.string.addresses_list_save_address)) and hasClickAction()).performScrollTo().performClick()
            idleUntil { user.addresses.first { it.street == "Długa" }.doorNo == "7" }

            // After the save, the list shows the flat after a slash behind the house number.
            waitForText("Długa 1/7")
            onNode(hasText("Rynek 1") and hasClickAction()).performTouchInput { longClick() }
            waitForText(text(R.string.addresses_list_selected_count).format(1))
            // In selection mode a tap toggles selection instead of making the address current, so
            // the count rises to two.
            click("Długa 1/7")
            waitForText(text(R.string.addresses_list_selected_count).format(2))
            // Index 1 is the trash icon of the selection bar.
            onAllNodes(hasClickAction())[1].performClick()
            // Both Długa, the current address, and Rynek are deleted. The test then expects the
            // server to hold only Krótka and to mark it current.
            idleUntil { user.addresses.map { it.street } == listOf("Krótka") && current() == "Krótka" }
        }
    }
}
