package app.ixsavia.map

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.area.Area
import app.area.GeoPoint
import app.config.ConfigBean
import app.places.PlacesHelper
import com.google.android.gms.maps.model.LatLng
import location.ClearLocationUseCase
import location.FetchLocationUseCase
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Moving the onboarding map's camera reverse-geocodes the new target (the first commit crashed here: no geocoder). */
@RunWith(RobolectricTestRunner::class)
class MapCameraMoveTest {

    @Test
    fun aCameraMoveEndsUpAsThePlaceShownOnTheMap() {
        val config = object : ConfigBean {
            override suspend fun getDeviceLocation() = GeoPoint.EMPTY
            override suspend fun getSyneTorAreas() = emptyList<Area>()
        }
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }
        val viewModel = MapViewModel(ClearLocationUseCase(config), PlacesHelper(logger), FetchLocationUseCase(config))
        val target = LatLng(52.2297, 21.0122)

        viewModel.onTriggerEvent(FindLocationEvent.CameraMove(target, ApplicationProvider.getApplicationContext()))

        repeat(100) {
            if (viewModel.mapState.value.placeDetails.latLng != target) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
        }
        assertEquals(target, viewModel.mapState.value.placeDetails.latLng)
    }
}
