/*
 * Shows a map on which the user confirms an address location, and turns permission results, camera
 * moves and back presses into events for the caller. Points from the currentLocation flow move the
 * camera, and every new camera position is reported back as a NavigateTo event carrying its
 * target. The location permission is read from the system on each composition and kept in saveable
 * state. A dialog asking to share location appears after a short delay while the request is
 * neither consumed nor granted. Below the top bar sit an optional title, the map with polygons and
 * an address row, and a continue button.
 */
package address

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import com.valtalia.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlin.Pair
import app.ui.buttons.ActionButton
import app.dialog.BlankScreen
import app.dialog.InfoDialog as Dialog
import app.dialog.DialogEvent
import app.core.MapLocations as DefaultLocations
import address.picker.ViewState as LocationPickerEvent
import address.picker.AddAddressMapState as LocationPickerState
import address.picker.MapCommand as MapEvent
import app.map.PolygonsContent
import app.navigation.NavigationEvent
import app.base.BaseModel
import app.address.showAddressRow
import app.permission.rememberPermissionLauncher
import app.permission.requestPermission
import app.places.PlaceDetails
import app.theme.AppFontFamily
import theme.TitleTextColor
import app.search3.AspectRatioTopBar
import app.search3.TopBar

/**
 * Serves as the starting zoom and as a threshold: a location arriving while zoom is at or below 8
 * zooms the camera in to 18.
 */
private const val DEFAULT_ZOOM = 8f

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun LocationPickerScreen(
    state: LocationPickerState,
    fromSearchScreen: Boolean = false,
    currentLocation: Flow<Pair<LatLng, PlaceDetails>>,
    navigationClicks: (BaseModel) -> Unit,
    events: (LocationPickerEvent) -> Unit,
) {
    // The branch follows state.fromSearchScreen, while the top bar and title below follow the
    // fromSearchScreen parameter.
    BackHandler {
        if (state.fromSearchScreen) {
            events(LocationPickerEvent.Loaded.INSTANCE)
        } else {
            navigationClicks(BaseModel.DefaultInstance)
        }
    }

    // The initializer runs only when the camera state is first created, so later recompositions
    // keep the current camera position.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(DefaultLocations.WARSAW, DEFAULT_ZOOM)
    }

    val context = LocalContext.current
    // This check runs on every recomposition, so a grant made outside the screen shows up on the
    // next recomposition.
    val permissionGranted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    // Starts from the system check and survives configuration changes, so the block below can tell
    // a newly seen grant from one already handled.
    var locationPermissionGranted by rememberSaveable { mutableStateOf(permissionGranted) }

    // Reset comes before Refresh so the refresh starts from cleared map state; Locate then moves
    // the map to the device location, which the view model could not read before the grant.
    val onPermissionGranted = {
        locationPermissionGranted = true
        events(MapEvent.Reset)
        events(MapEvent.Refresh)
        events(MapEvent.Locate)
    }
    // Runs at most once per grant: setting the flag stops it firing on later recompositions.
    // Unlike onPermissionGranted, it sends only Refresh, with no Reset or Locate.
    if (!locationPermissionGranted && permissionGranted) {
        events(MapEvent.Refresh)
        locationPermissionGranted = true
    }

    // On a grant the launcher runs onPermissionGranted; its second callback only sends Locate.
    val permissionLauncher = rememberPermissionLauncher(
        onPermissionGranted, { events(MapEvent.Locate) }
    )

    // Not saveable, so after recreation it is false until the effect below sets it again.
    var showLocationRequestDialog by remember { mutableStateOf(false) }

    // The constant key starts this collection once and keeps it across recompositions. Points
    // equal to ORIGIN or to the current camera target are dropped, a point must stay unchanged for
    // 300 ms, and repeats are skipped.
    LaunchedEffect(key1 = "UpdateMapLocation") {
        currentLocation
            .map { it.first }
            .filter { it != DefaultLocations.ORIGIN }
            .filter { it != cameraPositionState.position.target }
            .debounce(300L)
            .distinctUntilChanged()
            .collectLatest {
                // With zoom 8 a new point opens at zoom 18; with zoom 15 the user's zoom of 15 is
                // kept.
                cameraPositionState.position = CameraPosition.fromLatLngZoom(
                    it,
                    if (cameraPositionState.position.zoom <= DEFAULT_ZOOM) 18f
                    else cameraPositionState.position.zoom
                )
            }
    }

    // Keyed on the position, so each camera change, whether from a gesture or from the flow above,
    // restarts this effect and reports the new target.
    LaunchedEffect(key1 = cameraPositionState.position) {
        events(
            MapEvent.NavigateTo(cameraPositionState.position.target, context)
        )
    }

    // With consumed false and permission missing, the dialog appears after 500 ms. When consumed
    // turns true, the effect reruns with no delay and hides it.
    LaunchedEffect(state.locationRequestDialogConsumed) {
        if (!state.locationRequestDialogConsumed) {
            delay(500L)
        }
        showLocationRequestDialog =
            !(state.locationRequestDialogConsumed || locationPermissionGranted)
    }
    if (showLocationRequestDialog) {
        Dialog(
            title = stringResource(R.string.disabled_location_dialog_title),
            message = stringResource(R.string.disabled_location_dialog_subtitle),
            confirmLabel = stringResource(R.string.disabled_location_dialog_share_location),
            dismissLabel = stringResource(R.string.all_close),
            events = { dialogEvent ->
                if (dialogEvent == DialogEvent.Confirm) {
                    // SDK 30 and below request FINE; later versions request COARSE.
                    val permissionString = if (Build.VERSION.SDK_INT <= 30) {
                        Manifest.permission.ACCESS_FINE_LOCATION
                    } else {
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    }
                    // If the permission was granted before, map state is reset and refreshed
                    // directly without Locate. Otherwise the launcher or the rationale action
                    // handles the request.
                    requestPermission(
                        context = context,
                        permission = permissionString,
                        permissionLauncher = permissionLauncher,
                        onRequestPermissionRationale = OpenAppSettingsAction(context),
                        onGrantedBefore = {
                            locationPermissionGranted = true
                            events(MapEvent.Reset)
                            events(MapEvent.Refresh)
                        }
                    )
                } else {
                    // The close button sends Locate instead of requesting permission. Either way,
                    // Dismiss follows.
                    events(MapEvent.Locate)
                }
                events(MapEvent.Dismiss)
            }
        )
    }

    // Drawn while state.showLoading is true, alongside the Scaffold below.
    if (state.showLoading) {
        BlankScreen()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize().background(Color.White),
        topBar = {
            if (fromSearchScreen) {
                Column {
                    AspectRatioTopBar(
                        3,
                        3,
                        onBackClick = DispatchByFlag(state, events, navigationClicks)
                    )
                }
            } else {
                // The non-search top bar shows the confirm title; the search layout repeats that
                // title in the content instead.
                TopBar(
                    title = stringResource(R.string.address_details_confirm),
                    onBackClick = DispatchByFlagCopy(state, events, navigationClicks)
                )
            }
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (fromSearchScreen) {
                Text(
                    text = stringResource(R.string.address_details_confirm),
                    color = TitleTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily,
                    lineHeight = 25.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // weight(1f, true) gives the map all the height left after the title and the button
            // area.
            Box(
                Modifier.weight(1f, true),
                contentAlignment = Alignment.TopStart
            ) {
                // The empty onMapClick means taps do nothing; only gestures and the location flow
                // move the camera. Polygons come from state.syneTorAreaList.
                GoogleMap(
                    modifier = Modifier.fillMaxSize(),
                    cameraPositionState = cameraPositionState,
                    onMapClick = {},
                    content = { PolygonsContent(state.syneTorAreaList) }
                )
                // Drawn after the map in the same Box, so the address row lies over the map at the
                // top start.
                showAddressRow(
                    label = state.placeDetails.label
                )
            }
            Box(
                modifier = Modifier
                    .padding(
                        start = 14.dp,
                        top = 16.dp,
                        end = 14.dp,
                        bottom = 22.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // remember(events) keeps one click handler until the events callback itself
                // changes.
                ActionButton(
                    text = stringResource(R.string.addresses_list_continue_all_btn),
                    onClick = remember(events) { InvokeCallbackWithDefault(events) }
                )
            }
        }
    }
}
