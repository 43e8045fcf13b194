/*
 * Shows a Google map for a CatchmentState, with one polygon for each entry of syneTorAreaList and
 * a location marker for the user, under a top bar whose back click calls navigation with
 * BaseModel.DefaultInstance. The camera starts at syneTorLatLng with zoom 11. The camera position
 * and the syneTorLatLng it was last centred on are both saved across recreation. Two
 * LaunchedEffects keep the saved camera and the marker in step with later state changes.
 */
package map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.rememberMarkerState
import app.catchment.CatchmentState
import app.core.MapLocations
import app.core.bitmapDescriptorFromResource
import app.base.BaseModel
import app.search3.TopBar
import delivery.address.toDisplayable
import com.valtalia.app.R

@Composable
fun MapScreen(
    state: CatchmentState,
    navigation: (BaseModel) -> Unit,
) {
    // The Saver restores the previous camera across recreation, so the lambda only builds the
    // initial position on first creation.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState(CameraPosition.fromLatLngZoom(state.syneTorLatLng, 11f))
    }
    val userMarkerState = rememberMarkerState(position = state.resolveUserLatLng())
    // Records which syneTorLatLng the camera was last centred on, so a changed value can be told
    // apart from a restored one.
    val centredStore = rememberSaveable { mutableStateOf(state.syneTorLatLng) }

    // Keyed on syneTorLatLng, so it re-runs only when that value changes and then moves the camera
    // back to zoom 11.
    LaunchedEffect(state.syneTorLatLng) {
        // A restored composition finds the store already centred and keeps the saved camera.
        if (centredStore.value == state.syneTorLatLng) return@LaunchedEffect
        centredStore.value = state.syneTorLatLng
        cameraPositionState.position = CameraPosition.fromLatLngZoom(state.syneTorLatLng, 11f)
    }

    // rememberMarkerState takes its position only once, so this effect pushes each later resolved
    // location into the marker.
    LaunchedEffect(state.resolveUserLatLng()) {
        userMarkerState.position = state.resolveUserLatLng()
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        topBar = {
            TopBar(
                title = state.userAddress?.toDisplayable()?.title ?: stringResource(R.string.all_catchment),
                onBackClick = {
                    navigation(BaseModel.DefaultInstance)
                }
            )
        }
    ) { paddingValues ->
        GoogleMap(
            modifier = Modifier
                .fillMaxSize(),
            cameraPositionState = cameraPositionState,
        ) {
            // A translucent fill is drawn with a dark outline.
            state.syneTorAreaList.forEach { coordinatesList ->
                Polygon(
                    points = coordinatesList,
                    fillColor = Color(0x1A000000),
                    strokeColor = Color(0xFF2E2E2E),
                    strokeWidth = 3f
                )
            }

            // Hidden while resolveUserLatLng returns MapLocations.ORIGIN. The anchor centres the
            // icon horizontally, just below its vertical middle.
            Marker(
                state = userMarkerState,
                anchor = Offset(0.5f, 0.52f),
                icon = bitmapDescriptorFromResource(R.drawable.ic_delivery_current_location, LocalContext.current),
                visible = state.resolveUserLatLng() != MapLocations.ORIGIN
            )
        }
    }
}
