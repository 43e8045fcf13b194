package app.category

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.connectedPhone
import testing.signInBySms

/** A signed-in user with no address chosen taps a product's add on the category screen: the screen asks for an address (the add used to fail uncaught). */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CategoryAddWithoutAddressTest : WithAppStubBackend() {
    @Test
    fun anAddWithoutAnAddressAsksForOne() = runEmptyComposeUiTest {
        connectedPhone()
        signInBySms()
        val askForAddress = RuntimeEnvironment.getApplication().getString(R.string.address_fill_your_address)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(hasText("Dairy") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
            // the milk's card on the category screen: its add button is the card's clickable child
            val add = hasClickAction() and hasAnyAncestor(hasText("Milk 2%", substring = true))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(add).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(add)[0].performSemanticsAction(SemanticsActions.OnClick)
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(askForAddress).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
