package addresses

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.DeviceLocation
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.text

/**
 * Adding an address, the search step's "Use my location" asks for the location permission; granted, the map opens at the
 * device's location (Kraków) with the address found there, and Continue takes that address to the details step.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class, shadows = [DeviceLocation::class, PinCurrentLocationTest.KrakowGeocoder::class])
@OptIn(ExperimentalTestApi::class)
class UseMyLocationTest : WithAppStubBackend() {
    @Test
    fun useMyLocationOpensTheMapAtTheDevice() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        onDashboardWithTheDeviceInKrakow(backend) {
            fun waitFor(text: String) = waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
            fun tap(text: String) = waitFor(text).also { click(text) }
            tap("Rynek 1")
            tap(text(R.string.addresses_list_add_new_address))
            tap(text(R.string.address_map_use_location))
            val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as ComponentActivity
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            @Suppress("DEPRECATION")
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            // the map at the device's location shows the address found there; Continue takes it to the details step
            waitFor("Rynek Główny 1, 31-042 Kraków")
            click(text(R.string.addresses_list_continue_all_btn))
            waitFor("Rynek Główny 1")
        }
    }
}
