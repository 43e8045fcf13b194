/*
 * Renders an address screen that shares its height between a map and an address form, and switches
 * into a map-focused pin mode held in the local transferLocation flag. Data comes in through
 * AddAddressPointState, and user actions go out as ViewState values passed to the events callback:
 * MapCommand.NavigateTo while the camera moves in pin mode, AddressEvent.ExactAddressChanged on
 * typing and AddressEvent.Save from the button. Every back action passes BaseModel.DefaultInstance
 * to navigationClicks. PinConfirmHeader fills the lower panel in pin mode, and AddressFormFields
 * fills it otherwise.
 */
package address

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.buttons.ActionButton as PrimaryButton
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.valtalia.app.R
import fields.AddressPinLabel
import app.address.SearchField as AddressTextField
import app.base.BaseModel
import address.picker.AddAddressPointState
import address.picker.AddressEvent
import address.picker.MapCommand
import address.picker.ViewState
import theme.AppColors
import ui.AppFonts as AppFont
import app.search3.TopBar as ActionButton
import app.search3.AspectRatioTopBar as TopBar

/**
 * isFromButton chooses which top bar is drawn and whether a title heading sits above the map; it
 * does not change map or form behaviour.
 */
@Composable
fun AddressPicker(
    state: AddAddressPointState,
    events: (ViewState) -> Unit,
    isFromButton: Boolean = false,
    navigationClicks: (BaseModel) -> Unit,
) {

    // System back leaves through navigationClicks even in pin mode, instead of first returning to
    // the form the way the on-map back card does.
    BackHandler {
        navigationClicks(BaseModel.DefaultInstance)
    }

    // Read from state on each recomposition; the effects below capture whatever value is current
    // when they launch.
    val cairoLocation = state.addressState.location.latLng
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    val cameraPositionState = rememberCameraPositionState {
        CameraPositionState(position = CameraPosition.fromLatLngZoom(cairoLocation, 10f))
    }
    // Remembered, so the initial position is used only once; later location changes reach the
    // marker only through the effect keyed on latLng below.
    val selectedLocation = rememberMarkerState(position = cairoLocation)
    // True in pin mode, where the top bar and marker are hidden, the pin label and back card are
    // shown, and the lower panel asks the user to confirm the location instead of saving.
    val transferLocation = remember { mutableStateOf(false) }

    // Runs on first composition and again whenever the state's coordinates change, zooming the
    // camera to 18 on them and moving the marker there too.
    LaunchedEffect(key1 = state.addressState.location.latLng) {
        cameraPositionState.position = CameraPosition.fromLatLngZoom(cairoLocation, 18f)
        selectedLocation.position = cairoLocation
    }

    // Keyed on the camera position, so it relaunches for each new position the composition reads.
    // In pin mode each pan or zoom reports the new centre to events, and outside pin mode camera
    // moves send nothing.
    LaunchedEffect(key1 = cameraPositionState.position) {
        if (transferLocation.value) {
            onEventTarget@ run {
                // Sends the camera centre, not a tapped point, so the chosen location is wherever
                // the map centre ends up.
                events(MapCommand.NavigateTo(cameraPositionState.position.target, context))
            }
        }
    }

    // Runs on first composition and on each mode switch, recentring on the state's location.
    // Because it moves the camera, entering pin mode also lets the effect above report that same
    // location once the new position is observed.
    LaunchedEffect(key1 = transferLocation.value) {
        cameraPositionState.position = CameraPosition.fromLatLngZoom(cairoLocation, 18f)
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        topBar = {
            if (!transferLocation.value) {
                // The top bar shows only outside pin mode, and both variants send
                // BaseModel.DefaultInstance to navigationClicks on back.
                if (isFromButton) {
                    Column {
                        TopBar(
                            3,
                            3,
                            onBackClick = {
                                navigationClicks.invoke(BaseModel.DefaultInstance)
                            },
                        )
                    }
                } else {
                    ActionButton(
                        title = stringResource(R.string.address_details_confirm),
                        onBackClick = { navigationClicks(BaseModel.DefaultInstance) },
                    )
                }
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // With isFromButton, the confirm title appears as a heading in the content, while the
            // other variant puts the same string in the top bar.
            if (isFromButton) {
                Text(
                    text = stringResource(R.string.address_details_confirm),
                    color = AppColors.primaryText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFont.family,
                    lineHeight = 25.sp,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The map takes weight 1f. The lower Column also takes weight 1f outside pin mode, so
            // the two split the height evenly; in pin mode it wraps its content and the map gets
            // the rest.
            Box(modifier = Modifier.weight(1f)) {
                // Any tap on the map clears keyboard focus from the address field and enters pin
                // mode; the tapped coordinates are ignored.
                GoogleMap(
                    modifier = Modifier.fillMaxSize(),
                    cameraPositionState = cameraPositionState,
                    onMapClick = {
                        focusManager.clearFocus()
                        transferLocation.value = true
                    },
                ) {
                    // The marker is hidden in pin mode, where AddressPinLabel is drawn instead.
                    if (!transferLocation.value) {
                        Marker(state = selectedLocation, title = state.addressLabel)
                    }
                }

                // In pin mode the top-left circular card leaves pin mode without sending any
                // event; in form mode the bottom-centre location card enters it.
                if (transferLocation.value) {
                    Card(
                        modifier = Modifier
                            .padding(start = 13.dp, top = 14.dp)
                            .size(38.dp)
                            .clickable { transferLocation.value = false },
                        shape = CircleShape,
                        backgroundColor = Color.White,
                        elevation = 4.dp,
                    ) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                } else {
                    Card(
                        modifier = Modifier
                            .padding(bottom = 14.dp)
                            .align(Alignment.BottomCenter)
                            .clickable { transferLocation.value = true },
                        shape = CircleShape,
                        backgroundColor = Color.White,
                        elevation = 4.dp,
                    ) {
                        Icon(imageVector = Icons.Default.LocationOn, contentDescription = null)
                    }
                }

                if (transferLocation.value) {
                    // A null addressLabel shows as an empty label.
                    AddressPinLabel(state.addressLabel ?: "")
                }
            }

            Column(
                modifier = if (transferLocation.value) Modifier.wrapContentHeight() else Modifier.weight(1f)
            ) {
                if (!transferLocation.value) {
                    AddressFormFields(state.addressState.exactAddress, events)
                } else {
                    PinConfirmHeader()
                }

                Box(modifier = Modifier.padding(start = 14.dp, top = 16.dp, end = 14.dp, bottom = 22.dp)) {
                    val label = if (transferLocation.value) {
                        stringResource(R.string.add_address_pin_confirm_location)
                    } else {
                        stringResource(R.string.addresses_list_save_address)
                    }
                    // In pin mode the button only switches back to form mode, since the chosen
                    // point has already gone out through NavigateTo; in form mode it sends Save.
                    PrimaryButton(
                        label,
                        onClick = {
                            if (transferLocation.value) {
                                transferLocation.value = false
                            } else {
                                // Save carries no payload.
                                events(AddressEvent.Save)
                            }
                        },
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }


}


/**
 * Shows a heading and an instruction in the lower panel during pin mode, above the confirm button;
 * it takes no parameters and holds no state.
 */
@Composable
fun PinConfirmHeader() {
    Spacer(modifier = Modifier.height(17.dp))
    Text(
        text = stringResource(R.string.add_address_pin_confirm_location),
        modifier = Modifier.padding(horizontal = 26.dp),
        style = TextStyle(
            color = AppColors.primaryText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFont.family,
        ),
    )
    Spacer(modifier = Modifier.height(7.dp))
    Text(
        text = stringResource(R.string.add_address_pin_confirm_location_instruction),
        modifier = Modifier.padding(horizontal = 26.dp),
        style = TextStyle(
            color = AppColors.secondaryText,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFont.family,
        ),
    )
    Spacer(modifier = Modifier.height(4.dp))
}

/**
 * Declared on ColumnScope so the trailing Spacer can take weight in the caller's Column, which
 * pushes the save button to the bottom of the form panel. The form has a hint card about a wrong
 * building number followed by the exact-address field.
 */
@Composable
fun ColumnScope.AddressFormFields(
    addressValue: TextFieldValue,
    onEvent: (ViewState) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.hintBackground, RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_question),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1f lets the two hint texts take the width left beside the icon and wrap
            // there.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.address_wrong_building_number),
                    style = TextStyle(
                        color = AppColors.hintText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFont.family,
                        lineHeight = 20.sp,
                    ),
                )

                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = stringResource(R.string.address_enter_exact_address),
                    style = TextStyle(
                        color = AppColors.hintText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFont.family,
                        lineHeight = 18.sp,
                    ),
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
        // The value comes from addressState.exactAddress and each edit goes out as
        // ExactAddressChanged; nothing here keeps its own copy of the text.
        AddressTextField(
            addressValue,
            stringResource(R.string.address_example),
            { onEvent(AddressEvent.ExactAddressChanged(it)) },
            focusManager,
            Modifier,
            true,
            isError = false,
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
        )
    }
    // Sits outside the padded Column, so this weight applies in the caller's Column and takes up
    // its leftover height.
    Spacer(modifier = Modifier.weight(1f))
}
