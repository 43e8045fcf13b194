package addresses

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.DeviceLocation
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.text

/**
 * In the started app, the add-address search step suggests the typed street: the Places client the app's start takes
 * from the Places SDK (under test [testing.LocalPlaces], the local client for Google's server) answers the search.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class, shadows = [DeviceLocation::class])
@OptIn(ExperimentalTestApi::class)
class PlaceSearchFromStartTest : WithAppStubBackend() {
    @Test
    fun aTypedStreetIsSuggested() = runEmptyComposeUiTest {
        onDashboardWithTheDeviceInKrakow(backend) {
            fun waitFor(text: String) = waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
            waitFor("Rynek 1").also { click("Rynek 1") }
            text(R.string.addresses_list_add_new_address).let { waitFor(it); click(it) }
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            onAllNodes(hasSetTextAction())[0].performTextInput("Marszalkowska 10")
            waitFor("Marszałkowska 10")
        }
    }
}
