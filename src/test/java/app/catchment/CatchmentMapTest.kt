/*
 * Signs in by SMS on a connected phone, launches MainActivity and navigates straight to the
 * catchment route, because no screen leads there. The map's state is read from the
 * CatchmentViewModel in the current back-stack entry's view model store. It is checked against the
 * stub catalogue: one area per dark store, centred on the default store. The top bar's back arrow
 * then has to return to the dashboard.
 */
package app.catchment

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.core.MapLocations
import app.destinations.CatchmentScreen
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appNavController
import testing.connectedPhone
import testing.signInBySms
import testing.text

/**
 * The delivery-area map (MainActivity's CATCHMENT destination; nothing built navigates to it, see README) over the
 * signed-in user's dashboard: the served delivery areas drawn around the dark store; its back arrow returns.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CatchmentMapTest : WithAppStubBackend() {
    @Test
    fun theMapShowsTheDarkStoresDeliveryAreas() = runEmptyComposeUiTest {
        connectedPhone()
        signInBySms()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            fun state(): CatchmentState? {
                var found: CatchmentState? = null
                scenario.onActivity { activity ->
                    val store = activity.appNavController().currentBackStackEntry?.viewModelStore
                    found = store?.keys()?.map { store[it] }?.filterIsInstance<CatchmentViewModel>()?.singleOrNull()?.catchmentState?.value
                }
                return found
            }
            // "Dairy" on screen shows the dashboard has loaded before the test navigates away from
            // it.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            // Navigation goes through the app's own NavController.
            scenario.onActivity { it.appNavController().navigate(CatchmentScreen.route) }
            val store = backend.server.catalogue.darkStores.first { it.isDefault }
            // Waits until areas have arrived and the centre has moved off MapLocations.ORIGIN.
            waitUntil(timeoutMillis = 30_000) { state().let { it != null && it.syneTorAreaList.isNotEmpty() && it.syneTorLatLng != MapLocations.ORIGIN } }
            assertEquals(backend.server.catalogue.darkStores.size, state()!!.syneTorAreaList.size)
            // Coordinates are compared in degrees with a tolerance of 1e-4.
            assertEquals(store.latitude, state()!!.syneTorLatLng.latitude, 1e-4) // the camera's centre
            assertEquals(store.longitude, state()!!.syneTorLatLng.longitude, 1e-4)
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(text(R.string.all_catchment)).fetchSemanticsNodes().isNotEmpty() } // no address chosen yet

            onAllNodes(hasClickAction())[0].performClick() // the top bar's back arrow
            // The route is read on the activity's thread, like the state above.
            fun route(): String? { var r: String? = null; scenario.onActivity { r = it.appNavController().currentDestination?.route }; return r }
            // Both must hold: the route has left catchment, and the dashboard's "Dairy" shows
            // again.
            waitUntil(timeoutMillis = 30_000) { route() != CatchmentScreen.route && onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
