package addresses

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.destinations.AddAddressDestination
import app.destinations.OnboardingLocationDestination
import app.places.PlaceDetails
import com.google.gson.Gson
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import testing.appNavController
import testing.DeviceLocation
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.idleUntil
import testing.text

/**
 * The onboarding's location step (`OnboardingLocationDestination`), opened through MainActivity's NavController: "Set
 * location" asks for the location permission; denied, no place is found (Continue stays off) and Skip goes on to the
 * dashboard; granted, the map goes to the device's location (Kraków), shows the address found there, and Continue opens
 * the add-address map with that place.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class, shadows = [DeviceLocation::class, PinCurrentLocationTest.KrakowGeocoder::class])
@OptIn(ExperimentalTestApi::class)
class OnboardingLocationTest : WithAppStubBackend() {
    private val found = "Rynek Główny 1, 31-042 Kraków"

    /** Runs the main looper (the map view model's debounces) until a node shows [text]. */
    private fun ComposeUiTest.waitFor(text: String) = idleUntil { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theStepTakesTheDevicesPlaceToTheAddAddressMap() = runEmptyComposeUiTest {
        onDashboardWithTheDeviceInKrakow(backend) {
            val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as ComponentActivity
            val nav = activity.appNavController()
            fun setLocationAnswering(answer: Int) {
                runOnIdle { nav.navigate(OnboardingLocationDestination.ROUTE) }
                waitFor(text(R.string.onboarding_let_know_where_button))
                click(text(R.string.onboarding_let_know_where_button))
                waitForIdle()
                val asked = shadowOf(activity).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
                if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                @Suppress("DEPRECATION")
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(answer))
                // the request is over, as the system's delivery of the answer tells the activity
                ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
            }
            // denied: no place is found, Continue stays off, and Skip goes on to the dashboard
            setLocationAnswering(PackageManager.PERMISSION_DENIED)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            onAllNodes(hasText(text(R.string.addresses_list_continue_all_btn)) and hasClickAction())[0].assertIsNotEnabled()
            click(text(R.string.all_skip_btn))
            waitFor("Dairy")
            // granted: the map goes to the device's location and shows the address found there; Continue takes that place
            // to the add-address map
            setLocationAnswering(PackageManager.PERMISSION_GRANTED)
            waitFor(found)
            click(text(R.string.addresses_list_continue_all_btn))
            waitFor(text(R.string.address_details_confirm))
            val entry = nav.currentBackStackEntry!!
            assertEquals(AddAddressDestination.composableSettings.route, entry.destination.route)
            assertEquals(found, Gson().fromJson(entry.arguments!!.getString("PLACE_DETAILS"), PlaceDetails::class.java).label)
        }
    }
}
