package app.map

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.CameraPositionState
import androidx.compose.runtime.saveable.rememberSaveable
import com.valtalia.app.R
import app.address.showAddressRow as AddressRow
import app.address.PoweredByGoogleBanner as PoweredByGoogle
import app.ui.buttons.ActionButton
import app.search3.TopBar as BackAppBar
import components.SearchField
import com.google.android.gms.maps.model.LatLng
import app.ixsavia.map.FindLocationEvent
import app.ixsavia.map.FindLocationState
import app.base.BaseModel as BaseModelPlaceholder
import app.permission.EmptyCallback
import app.permission.rememberPermissionLauncher
import app.permission.requestPermission
import app.places.PlaceDetails
import app.places.PlaceSuggestion
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun SearchScreen(
    events: (FindLocationEvent) -> Unit,
    isLoading: Boolean,
    hasError: Boolean,
    isSubmitting: Boolean,
    placeDetails: PlaceDetails,
    navigation:(BaseModelPlaceholder) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RectangleShape)
            .padding(horizontal = 14.dp, vertical = 20.dp)
    ) {
        when {
            // The branches are checked top to bottom, so the prompt appears only when all three
            // flags are false and no place is picked. For example, isLoading=false,
            // isSubmitting=true and an EMPTY place still shows ContinueButton, which is then
            // disabled.
            isLoading -> ContinueButton(navigation = navigation, placeDetails = placeDetails)
            isSubmitting -> ContinueButton(navigation = navigation, placeDetails = placeDetails)
            hasError -> ContinueButton(navigation = navigation, placeDetails = placeDetails)
            // Only this branch leads to LocateMe, through LocationPrompt. Once a place is set, the
            // else branch shows the same button as the flag branches.
            placeDetails == PlaceDetails.EMPTY -> LocationPrompt(events = events)
            else -> ContinueButton(navigation = navigation, placeDetails = placeDetails)
        }
    }
}

@Composable
fun ContinueButton(navigation: (BaseModelPlaceholder) -> Unit, placeDetails: PlaceDetails) {
    // The button stays disabled while placeDetails is EMPTY, so navigation never receives a
    // PlaceSelected event for an empty place.
    ActionButton(
        text = "Continue",
        enabled = placeDetails != PlaceDetails.EMPTY,
        onClick = {
            navigation(PlaceEvent.PlaceSelected(placeDetails))
        },
    )
}

/**
 * Draws the top bar, the search field and the coupon banner. While the field is focused, the bar
 * and banner are hidden, which leaves the field at the top. isFocused is owned by the caller, so
 * the same focus flag can drive other parts of the screen.
 */
@Composable
fun SearchBar(
    searchQuery: TextFieldValue,
    isFocused: MutableState<Boolean>,
    events: (FindLocationEvent) -> Unit,
    navigationClicks: (BaseModelPlaceholder) -> Unit,
    modifier: Modifier = Modifier
) {
    // animateContentSize animates the height change when the bar and banner appear or disappear
    // with focus.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // Delegating to the caller's MutableState means the write in onFocusChanged below updates
        // the shared flag, not a local copy.
        var focused by isFocused
        if (focused.not()) {
            // Back and Skip both send the same DefaultInstance, so the receiver cannot tell them
            // apart by argument.
            BackAppBar(
                title = stringResource(id = R.string.signup_create_account_btn),
                onBackClick = { navigationClicks(BaseModelPlaceholder.DefaultInstance) },
                actions = {
                    Text(
                        text = stringResource(id = R.string.all_skip_btn),
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .clickable { navigationClicks(BaseModelPlaceholder.DefaultInstance) },
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.primary,
                        lineHeight = 19.sp,
                        color = SearchDividerStyle.actionText
                    )
                },
            )
        }

        // Each text change goes out as a SearchQueryChanged event. The field shows searchQuery as
        // given, so the caller's state must echo the change back for the typed text to appear.
        SearchField(
            modifier = Modifier.onFocusChanged { focused = it.isFocused },
            query = searchQuery,
            onQueryChanged = { events(FindLocationEvent.SearchQueryChanged(it)) },
            onSearch = { events(FindLocationEvent.Dismiss) },
            showBack = false,
            autoFocus = false,
        )

        if (focused.not()) {
            CouponBanner()
        }
    }
}

@Composable
fun CouponBanner() {
    // The first padding acts as an outer margin (16dp at the sides, 12dp below). The background is
    // drawn inside it, and the second padding insets the content 14/12/22/12dp from that
    // background. Swapping the order would change which area gets coloured.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
            .background(
                color = SearchDividerStyle.bannerBackground,
                shape = MaterialTheme.shapes.large
            )
            .padding(start = 14.dp, top = 12.dp, end = 22.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            modifier = Modifier
                .background(
                    color = SearchDividerStyle.bannerAccent,
                    shape = MaterialTheme.shapes.medium
                )
                .padding(horizontal = 8.dp, vertical = 2.dp),
            text = stringResource(R.string.onboarding_get_coupon_title),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            color = Color.White,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.onboarding_get_coupon_description),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            color = SearchDividerStyle.bannerAccent,
            letterSpacing = 0.03.sp,
            lineHeight = 20.sp,
        )
    }
}

/**
 * Connects the FindLocationState to the screen. The top bar, the bottom bar and the map all read
 * the same state, and every user action goes back out as a FindLocationEvent. The focus flag is
 * created here so that the search field's focus can reach the bottom bar.
 */
@Composable
fun LocationPermissionScreen(
    state: FindLocationState,
    events: (FindLocationEvent) -> Unit,
    navigation:(BaseModelPlaceholder) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val focusStateBundle = remember { mutableStateOf(false) }

    // This check runs on every recomposition, but only the value from the first composition
    // reaches the effect below, because that effect's key never changes.
    val permissionGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    val permissionLauncher = rememberPermissionLauncher(
        onDenied = { events(FindLocationEvent.Skip) },
        onGranted = { events(FindLocationEvent.Confirm) }
    )

    // The constant key makes this run once when the screen enters composition. It reports the
    // permission status the screen started with.
    LaunchedEffect(key1 = "InitialPermissionState") {
        events(FindLocationEvent.PermissionResult(granted = permissionGranted))
    }

    // This runs again whenever requestPermission changes but acts only when it is true. A flag
    // that stays true does not ask a second time; it has to go false and then true again.
    LaunchedEffect(state.requestPermission) {
        if (state.requestPermission) {
            // Android R and older ask for fine location, and newer versions ask for coarse. The
            // launcher callbacks map a grant to Confirm and a denial to Skip.
            val permission = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                Manifest.permission.ACCESS_FINE_LOCATION
            } else {
                Manifest.permission.ACCESS_COARSE_LOCATION
            }

            requestPermission(context,
                permission = permission,
                permissionLauncher = permissionLauncher,
                onGrantedBefore = { events(FindLocationEvent.Confirm) },
                onRequestPermissionRationale = {},
            )
        }
    }

    // The bottom bar gets isPermissionGranted as isLoading, requestPermission as hasError and the
    // live focus flag as isSubmitting. Focusing the search field therefore switches the bottom bar
    // from the prompt to ContinueButton.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { SearchBar(
            state.searchQuery,
            focusStateBundle,
            events,
            navigation,
        ) },
        bottomBar = { SearchScreen(
            events,
            state.isPermissionGranted,
            state.requestPermission,
            focusStateBundle.value,
            state.placeDetails,
            navigation,
        ) }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The map is drawn first. The suggestion list, when present, is drawn after it in the
            // same Box, so the list covers the top of the map.
            PlaceMap(
                focusManager = focusManager,
                polygons = state.syneTorAreas,
                placeDetails = state.placeDetails,
                events = events,
            )
            // The list exists only while there are results, so an empty result list shows the map
            // with nothing over it.
            if (state.queryResult.isNotEmpty()) {
                PlaceSuggestionList(
                    placeSuggestions = state.queryResult,
                    focusManager = focusManager,
                    isLoading = state.isPermissionGranted,
                    hasError = state.requestPermission,
                    events = events,
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BoxScope.PlaceSuggestionList(
    placeSuggestions: List<PlaceSuggestion>,
    focusManager: FocusManager,
    isLoading: Boolean,
    hasError: Boolean,
    events: (FindLocationEvent) -> Unit,
) {
    val context = LocalContext.current
    // The TopCenter alignment uses the parent BoxScope, which is why this is an extension on
    // BoxScope. imePadding keeps the list clear of the on-screen keyboard.
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .padding(bottom = 40.dp)
            .background(Color.White, RectangleShape)
            .imePadding()
    ) {
        LazyColumn(modifier = Modifier.padding(bottom = 52.dp)) {
            // The header is added only when both flags are false. It pins to the top while the
            // suggestions scroll under it.
            if (isLoading.not() && hasError.not()) {
                stickyHeader {
                    StickyHeaderContent(onClick = events)
                }
            }
            // Each suggestion becomes its own lazy item, in list order. Every item gets the shared
            // focus manager so a row can work with the search field's focus.
            placeSuggestions.forEach {
                item {
                    PlaceItemContent(
                        placeSummary = it,
                        callback = events,
                        context = context,
                        state = focusManager,
                    )
                }
            }
        }

        // The banner is drawn after the list in the same Box, so it appears above it. The list's
        // 52dp bottom padding keeps the list shorter than the box.
        PoweredByGoogle()
    }
}

@Composable
fun LocationPrompt(events: (FindLocationEvent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(R.string.onboarding_let_know_where_title),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            color = SearchDividerStyle.titleText,
            letterSpacing = 0.03.sp,
            lineHeight = 30.sp,
        )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            modifier = Modifier
                .padding(end = 30.dp,),
            text = stringResource(R.string.onboarding_let_know_where_title_description),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            color = SearchDividerStyle.bodyText,
            letterSpacing = 0.03.sp,
            lineHeight = 22.sp,
        )

        Spacer(modifier = Modifier.height(16.dp))

        val buttonText = stringResource(R.string.onboarding_let_know_where_button)
        // Sends LocateMe. Any permission request that follows goes through the state's
        // requestPermission flag and the effect in LocationPermissionScreen.
        ActionButton(
            text = buttonText,
            onClick = { events(FindLocationEvent.LocateMe) },
        )
    }
}

@Composable
fun PlaceMap(
    focusManager: FocusManager,
    polygons: List<List<LatLng>>,
    placeDetails: PlaceDetails,
    events: (FindLocationEvent) -> Unit,
) {
    // rememberSaveable with CameraPositionState.Saver keeps the camera position across
    // configuration changes.
    val context = LocalContext.current
    // Starts over Łódź (CameraStateFactory), the view model's default target that it does not reverse-geocode; the
    // map's own start at 0,0 was geocoded into an empty picked place, which hid the location prompt.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) { CameraStateFactory()() }

    // Each camera target change cancels the previous run and starts a new one. This happens while
    // the user pans, so only the run for the latest target keeps going.
    LaunchedEffect(key1 = cameraPositionState.position.target) {
        CameraTargetEmitter(events, cameraPositionState, context)(this)
    }

    // Restarts when the picked place's coordinates change, letting the camera follow a place
    // chosen elsewhere, such as from a suggestion.
    LaunchedEffect(key1 = placeDetails.latLng) {
        CameraPlaceFollower(placeDetails, cameraPositionState)(this)
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            onMapClick = { focusManager.clearFocus() },
        ) {
            PolygonsContent(polygons = polygons)
        }

        // The address row is drawn over the map only when a place is picked, so an EMPTY
        // placeDetails leaves the map bare.
        if (placeDetails != PlaceDetails.EMPTY) {
            AddressRow(
                label = placeDetails.label
            )
        }
    }
}
