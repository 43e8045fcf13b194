package addresses

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.places.LocalPlacesClient
import testing.DeviceLocation
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.text

/**
 * In the started app, the add-address search step suggests the typed street: the Places client the app's start takes
 * from the Places SDK (here the local one standing in for Google's server) answers the search.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class, shadows = [DeviceLocation::class, PlaceSearchFromStartTest.LocalPlaces::class])
@OptIn(ExperimentalTestApi::class)
class PlaceSearchFromStartTest : WithAppStubBackend() {
    /** The Places SDK's client factory gives [LocalPlacesClient] (Google's server is not reachable from a test). */
    @Implements(Places::class)
    class LocalPlaces {
        companion object {
            @JvmStatic
            @Implementation
            fun createClient(context: Context): PlacesClient = LocalPlacesClient.create()
        }
    }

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
