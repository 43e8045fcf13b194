/*
 * Seeds the stub server with one saved card token before the checkout opens, then waits for the
 * PayU chooser to list it as a radio button. A long press on that radio button removes the card.
 * The test then waits until the server's token map is empty and checks that no radio button still
 * shows the card.
 */
package checkout2

import android.widget.RadioButton
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.idleUntil

/** Saved payment methods at the checkout: the chooser lists the account's saved card; removing it (long press) removes it on the server and from the list. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class SavedCardRemoveTest : WithAppStubBackend() {
    @Test
    fun aRemovedSavedCardLeavesTheServerAndTheList() = runEmptyComposeUiTest {
        // The label the chooser shows: the masked number seeded below, followed by an expiry.
        val card = "4444 33** **** 1111 12/2030"
        atCheckout(before = { koin -> backend.server.appUser(koin).cardTokens["TOKC_SAVED"] = "4444 33** **** 1111" }) { koin ->
            idleUntil { screenViews().any { it is RadioButton && it.text == card } }
            runOnUiThread { screenViews().filterIsInstance<RadioButton>().first { it.text == card }.performLongClick() }
            idleUntil { backend.server.appUser(koin).cardTokens.isEmpty() }
            // Matching on the last digits rather than the whole label means any leftover radio
            // button naming this card fails the check, whatever its expiry text.
            assertEquals(emptyList<String>(), screenViews().filterIsInstance<RadioButton>().map { it.text.toString() }.filter { "1111" in it })
        }
    }
}
