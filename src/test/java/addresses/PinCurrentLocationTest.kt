package addresses

import android.Manifest
import androidx.activity.ComponentActivity
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import kotlin.math.abs
import org.robolectric.util.ReflectionHelpers
import stubs.server.Address as ShopAddress
import testing.DeviceLocation
import testing.ManifestProvidersTestRunner
import testing.StubBackend
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.onDashboard
import testing.text

/**
 * Ordering to a pin opens the map picker, whose "Location is turned off" dialog asks for the location permission:
 * denied, the map stays put; on the next visit, granted, the map goes to the device's location (Kraków) and shows the
 * address found there.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class, shadows = [DeviceLocation::class, PinCurrentLocationTest.KrakowGeocoder::class])
@OptIn(ExperimentalTestApi::class)
class PinCurrentLocationTest : WithAppStubBackend() {
    private val found = "Rynek Główny 1, 31-042 Kraków"

    /** The device's geocoder: the address above for a point within about 100 m of the device's location, else none. */
    @Implements(Geocoder::class)
    class KrakowGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            if (abs(latitude - 50.0617) + abs(longitude - 19.9373) > 0.001) emptyList()
            else listOf(Address(Locale.US).apply { locality = "Kraków"; setAddressLine(0, "Rynek Główny 1, 31-042 Kraków") })
    }

    @Test
    fun grantedTheMapGoesToTheDeviceLocation() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        onDashboardWithTheDeviceInKrakow(backend) {
            fun tap(id: Int) {
                waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty() }
                click(text(id))
            }
            val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as ComponentActivity
            fun answerThePicker(answer: Int) {
                tap(R.string.addresses_list_order_for_the_pin)
                tap(R.string.disabled_location_dialog_share_location)
                val asked = shadowOf(activity).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
                if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                @Suppress("DEPRECATION")
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(answer))
                // the request is over, as the system's delivery of the answer tells the activity
                ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
                waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.disabled_location_dialog_title)).fetchSemanticsNodes().isEmpty() }
            }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Rynek 1").fetchSemanticsNodes().isNotEmpty() }
            click("Rynek 1")
            // denied: the map stays where it is, with no address found
            answerThePicker(PackageManager.PERMISSION_DENIED)
            Thread.sleep(2_000)
            waitForIdle()
            assertEquals(0, onAllNodesWithText(found).fetchSemanticsNodes().size)
            activity.onBackPressedDispatcher.onBackPressed()
            // granted: the map goes to the device's location and shows the address found there
            answerThePicker(PackageManager.PERMISSION_GRANTED)
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(found).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}

/** The device's GPS fix at Kraków's market square, then the dashboard of a user whose current address is in Warsaw. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.onDashboardWithTheDeviceInKrakow(backend: StubBackend, block: (Koin) -> Unit) {
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
        Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.0617; longitude = 19.9373 })
    onDashboard(before = { koin ->
        backend.server.appUser(koin).addresses +=
            ShopAddress(backend.server.shop.nextId(), "Rynek", "1", "Warszawa", "00-001", 52.23, 21.01, null, null, null, null, true)
    }, block = block)
}
