/*
 * Shows a screen where the user confirms a picked address and adds apartment number, floor and
 * courier instructions. All data comes down from AddressUiState, and every edit or button press
 * goes back up as an event through `events`, so the screen keeps no form data of its own. The map
 * at the top is centred on the address's coordinates and is moved only by the effects below. The
 * system back press and both top-bar back buttons use the same three-way choice as
 * handleBackNavigation, and the save button is enabled only when the form's address reports itself
 * valid.
 */
package address

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.valtalia.app.R
import address.picker.AddressEvent
import address.picker.AddressUiState
import address.picker.RouteStep
import address.picker.ViewState
import app.base.BaseModel
import app.search3.AspectRatioTopBar
import app.search3.TopBar
import app.address.SearchField
import app.ui.search.KeyboardType as InputFieldType
import app.ui.buttons.ActionButton as PrimaryButton
import theme.AppColors as OmColors
import ui.AppFonts as OmFonts

/**
 * Draws the whole address-details screen from `state`. `enabled` picks which top bar is used: the
 * plain TopBar when false (the default) or the AspectRatioTopBar with a separate title when true.
 * `events` receives view, route-step and address events, while `navigationClicks` gets a BaseModel
 * when the screen should be left.
 */
@Composable
fun AddressScreen(
    state: AddressUiState,
    events: (ViewState) -> Unit,
    enabled: Boolean = false,
    navigationClicks: (BaseModel) -> Unit,
) {

    // Intercepts the system back press while this screen is composed, and sends it through the
    // same branches as the toolbar back buttons.
    BackHandler {
        handleBackNavigation(state, events, navigationClicks)
    }

    val addressPoint = state.form.address.latLng

    // The Saver lets the camera survive configuration changes and saved-state restoration. The
    // zoom of 10 is used only when no saved position exists.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState(
            CameraPosition.fromLatLngZoom(addressPoint, 10f)
        )
    }

    // This effect also runs on first composition, so the initial zoom-10 view is replaced at once
    // by zoom 18. It restarts only when the LatLng value changes by equality, not on every
    // recomposition.
    LaunchedEffect(addressPoint) {
        // Move the camera closer to the address whenever its location changes.
        cameraPositionState.position = CameraPosition.fromLatLngZoom(addressPoint, 18f)
    }

    // The constant key makes this run once each time the screen enters composition, and not again
    // on recomposition.
    LaunchedEffect(true) {
        events(RouteStep.Ignored)
    }

    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    // Gives a starting height in dp from the device configuration, before any layout has been
    // measured.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.toFloat()

    // Starts at the configuration height and is overwritten with the measured height each time the
    // Scaffold's size changes.
    var screenHeight by remember {
        mutableStateOf(Dp(screenHeightDp))
    }

    Scaffold(
        modifier = Modifier.pointerInput("TouchOutside") {
            // Tapping outside the input fields drops the keyboard focus.
            detectTapGestures(onTap = StateUpdateLambda(focusManager))
        }.onSizeChanged {
            // Turns the measured pixel height into dp with the current density; for example, 2400
            // px at density 3 becomes 800.dp.
            screenHeight = with(density) { it.height.toDp() }
        },
        topBar = {
            val topBar = @Composable {
                // The branches follow the same order as handleBackNavigation. isLoading is checked
                // first, so a loading screen sends ViewState.Empty even when the form is locked or
                // saving.
                TopBar(
                    title = stringResource(R.string.address_details_confirm),
                    onBackClick = {
                        if (state.isLoading) {
                            events(ViewState.Empty.INSTANCE)
                        } else if (state.form.isLocked || state.isSaving) {
                            navigationClicks(BaseModel.DefaultInstance)
                        } else {
                            events(ViewState.Loaded.INSTANCE)
                        }
                    },
                )
            }

            if (!enabled)
                topBar()
            else {
                // In this variant the title is not given to the bar; it is drawn as a separate
                // bold Text under it.
                Column {
                    AspectRatioTopBar(3, 3, onBackClick = {
                        if (state.isLoading) {
                            events(ViewState.Empty.INSTANCE)
                        } else if (state.form.isLocked || state.isSaving) {
                            navigationClicks(BaseModel.DefaultInstance)
                        } else {
                            events(ViewState.Loaded.INSTANCE)
                        }
                    })

                    Text(
                        text = stringResource(R.string.address_details_confirm),
                        modifier = Modifier.padding(16.dp),
                        style = TextStyle(color = OmColors.primary,
                            fontWeight = FontWeight.Bold, fontSize = 18.sp, fontFamily = OmFonts.family, lineHeight = 25.sp),
                    )
                }
            }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues)
            ) {
                // Stacks the sheet composable on top of the map, inside the same 200dp-high area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                ) {
                    // With scroll gestures off the user cannot drag the map around and the zoom
                    // buttons are hidden. The view changes only through the camera effects above.
                    GoogleMap(
                        modifier = Modifier.height(200.dp),
                        cameraPositionState = cameraPositionState,
                        uiSettings = MapUiSettings(
                            scrollGesturesEnabled = false,
                            zoomControlsEnabled = false,
                        ),
                    )

                    // Passes the selected model of the form's address, with its icon hidden.
                    BottomSheetScaffoldTwo(
                        selectedModel = state.form.address.selected,
                        showIcon = false,
                    )

                }

                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                ) {
                    Text(
                        text = stringResource(R.string.address_street_and_building),
                        style = TextStyle(
                            color = OmColors.primary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = OmFonts.family,
                            lineHeight = 19.sp,
                        ),
                    )
                    Spacer(modifier = Modifier.height(12.dp))

                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Row(modifier = Modifier.weight(1f, true), verticalAlignment = Alignment.CenterVertically) {
                            Image(painter = painterResource(R.drawable.ic_location), contentDescription = null, modifier = Modifier
                                .width(40.dp)
                                .padding(12.dp))

                            Column(modifier = Modifier.padding(start = 8.dp)) {
                                // Uses the fallback address title when the form's title is empty.
                                // If the fallback title is null too, an empty string is shown: ""
                                // plus null gives "".
                                Text(
                                    text = state.form.address.title.ifEmpty { state.fallbackAddress.title ?: "" },
                                    style = TextStyle(
                                        color = OmColors.primary,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = OmFonts.family,
                                        lineHeight = 20.sp,
                                    ),
                                )
                                // Uses the same fallback rule for the subtitle, shown in the
                                // secondary text colour and a smaller size.
                                Text(
                                    text = state.form.address.subtitle.ifEmpty { state.fallbackAddress.subtitle ?: "" },
                                    style = TextStyle(
                                        color = OmColors.secondaryText,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = OmFonts.family,
                                        lineHeight = 18.sp,
                                    ),
                                )
                            }
                        }

                        // Sends AddressEvent.DetailsClosed. The screen itself does nothing else on
                        // this click.
                        TextButton(
                            modifier = Modifier.padding(start = 8.dp),
                            onClick = { events(AddressEvent.DetailsClosed) }) {
                            Text(text = stringResource(com.valtalia.app.R.string.bag_place_order))
                        }
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The field shows state.form.apartmentNumber and sends each edit as
                        // RouteStep.DoorNumber with the new text. What is displayed therefore
                        // changes only once the state is updated. It uses a numeric keyboard and
                        // takes at most 10 characters.
                        SearchField(
                            state.form.apartmentNumber,
                            stringResource(R.string.address_apartment_number),
                            { events(RouteStep.DoorNumber(it)) },
                            focusManager,
                            modifier = Modifier
                                .weight(1f, true),
                            keyboardType = InputFieldType.NUMERIC,
                            contentPadding = PaddingValues(0.dp),
                            maxLength = 10,
                        )

                        Spacer(modifier = Modifier.width(16.dp))

                        // Works like the apartment field: shows state.form.floor and sends each
                        // edit as RouteStep.FloorNumber, with a numeric keyboard and at most 10
                        // characters.
                        SearchField(
                            state.form.floor,
                            stringResource(R.string.address_details_floor),
                            { events(RouteStep.FloorNumber(it)) },
                            focusManager,
                            modifier = Modifier
                                .weight(1f, true),
                            keyboardType = InputFieldType.NUMERIC,
                            contentPadding = PaddingValues(0.dp),
                            maxLength = 10,
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // Multi-line and given no maxLength; each edit is sent as
                    // RouteStep.Instructions with the full new text.
                    SearchField(
                        state.form.courierInstructions,
                        stringResource(R.string.address_courier_instructions),
                        { events(RouteStep.Instructions(it)) },
                        focusManager,
                        modifier = Modifier
                            .fillMaxWidth(),
                        singleLine = false,
                        contentPadding = PaddingValues(0.dp),
                    )
                }

                Spacer(modifier = Modifier.weight(1f))

                Box(modifier = Modifier.padding(16.dp)) {
                    // Enabled only while state.form.address.isValid() returns true. A click sends
                    // AddressEvent.Save and leaves the saving itself to whoever handles events.
                    PrimaryButton(
                        text = stringResource(com.valtalia.app.R.string.addresses_list_save_address),
                        enabled = state.form.address.isValid(),
                        onClick = { events(AddressEvent.Save) },
                    )
                }


            }

        },

    )

}

/**
 * Decides what a back action means, by priority. While loading it sends ViewState.Empty.
 * Otherwise, a locked form or a save in progress leaves the screen through navigationClicks with
 * BaseModel.DefaultInstance. In every other case it sends ViewState.Loaded.
 */
fun handleBackNavigation(
    state: AddressUiState,
    events: (ViewState) -> Unit,
    navigationClicks: (BaseModel) -> Unit,
) {
    if (state.isLoading) {
        events(ViewState.Empty.INSTANCE)
    } else if (state.form.isLocked || state.isSaving) {
        navigationClicks(BaseModel.DefaultInstance)
    } else {
        events(ViewState.Loaded.INSTANCE)
    }
}
