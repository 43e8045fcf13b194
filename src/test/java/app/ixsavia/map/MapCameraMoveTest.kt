package app.ixsavia.map

import testing.failingLogger
import testing.idleUntil
import androidx.test.core.app.ApplicationProvider
import app.area.Area
import app.area.GeoPoint
import app.config.ConfigBean
import app.places.PlacesHelper
import com.google.android.gms.maps.model.LatLng
import location.ClearLocationUseCase
import location.FetchLocationUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Moving the onboarding map's camera reverse-geocodes the new target (the first commit crashed here: no geocoder); a granted permission clears the request. */
@RunWith(RobolectricTestRunner::class)
class MapCameraMoveTest {

    private val config = object : ConfigBean {
        override suspend fun getDeviceLocation() = GeoPoint.EMPTY
        override suspend fun getSyneTorAreas() = emptyList<Area>()
    }
    private val viewModel = MapViewModel(ClearLocationUseCase(config), PlacesHelper(failingLogger), FetchLocationUseCase(config))

    @Test
    fun aCameraMoveEndsUpAsThePlaceShownOnTheMap() {
        val target = LatLng(52.2297, 21.0122)

        viewModel.onTriggerEvent(FindLocationEvent.CameraMove(target, ApplicationProvider.getApplicationContext()))

        idleUntil { viewModel.mapState.value.placeDetails.latLng == target }
    }

    /** The screen asks for the permission each time the flag turns true, so a granted answer must clear it for the next "locate me". */
    @Test
    fun locateMeAsksForThePermissionAgainAfterItWasGranted() {
        viewModel.onTriggerEvent(FindLocationEvent.LocateMe)
        viewModel.onTriggerEvent(FindLocationEvent.Confirm)
        assertFalse(viewModel.mapState.value.requestPermission)
        viewModel.onTriggerEvent(FindLocationEvent.LocateMe)
        assertTrue(viewModel.mapState.value.requestPermission)
    }
}
