/*
 * Renders the add-address search screen from an AddAddressSearchState and reports user actions as
 * AddressEvent values through events, while back presses go to navigationClicks. A saveable flag
 * records whether location permission has been seen as granted. That flag is shared by the
 * composition check, the permission launcher and the suggestion list. When permission is granted,
 * the launcher sends ConfirmPermission, RequestPermission and Refresh in that order. The callable
 * classes in this package are remembered keyed on the callback they wrap, so a new wrapper is
 * built only when that callback changes.
 */
package address

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.address.showAddressFillPrompt
import app.address.PoweredByGoogleBanner
import app.base.BaseModel
import app.dialog.BlankScreen
import app.permission.rememberPermissionLauncher
import app.search3.AspectRatioTopBar
import app.search3.TopBar
import app.ui.search.SearchBar
import address.picker.AddAddressSearchState
import address.picker.AddressEvent
import com.valtalia.app.R
import ui.AppFonts
import theme.AppColors as ColorResources

/**
 * showNavigation picks the layout: true uses AspectRatioTopBar and puts the title in the body,
 * while false uses TopBar, which carries the title itself, so the title appears once either way.
 */
@Composable
fun Content(
    state: AddAddressSearchState,
    showNavigation: Boolean = false,
    navigationClicks: (BaseModel) -> Unit,
    events: (AddressEvent) -> Unit,
) {
    val context = LocalContext.current
    // localeBuilder holds the focus manager and localeManager the software keyboard controller;
    // the first goes to the suggestion list, the second to the Done action.
    val localeBuilder = LocalFocusManager.current
    val localeManager = LocalSoftwareKeyboardController.current
    
    // State for permission
    val hasLocationPermission = (ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED)


    // hasLocationPermission is read again on every recomposition, but this flag is seeded from it
    // only on first composition and then restored from saved state, so the two can differ.
    val permissionGrantedState = rememberSaveable {
        mutableStateOf(
            hasLocationPermission
        )
    }
    val t by permissionGrantedState
    // If permission became granted after the flag was saved, RequestPermission is sent and the
    // flag set; that write recomposes with the condition false, so the event is sent once.
    // Example: flag false, check now granted, so one event is sent and the flag becomes true.
    if (!t && hasLocationPermission) {
        events(AddressEvent.RequestPermission)
        permissionGrantedState.value = true
    }


    // Permission Launcher
    val requestPermissionLauncher = rememberPermissionLauncher(
        onGranted = {
            permissionGrantedState.value = true
            events(AddressEvent.ConfirmPermission)
            events(AddressEvent.RequestPermission)
            events(AddressEvent.Refresh)
        },
        NoOpAction,
    )


    // Main Layout
    if (state.showLoading)
        // The loading screen and the prompt are emitted alongside the Scaffold, not instead of it,
        // so the form stays composed while they show.
        BlankScreen()
    if (state.showNoBuildingNumberPopUp)
        // The prompt receives the current query text, and closing it only sends ClosePopup, so it
        // stays up until the state owner clears showNoBuildingNumberPopUp.
        showAddressFillPrompt(state.query.text) {
            events(AddressEvent.ClosePopup)
        }
    // Both back wrappers send BaseModel.DefaultInstance to navigationClicks.
    Scaffold(
        modifier = Modifier.fillMaxSize().background(Color.White),
        topBar = {
            if (showNavigation)
                Column {
                    AspectRatioTopBar(
                        3, 3,
                        onBackClick = remember(navigationClicks) { NavigateBackAction(navigationClicks) }
                    )
                }
            else
                TopBar(
                    title = stringResource(R.string.addresses_add_your_address),
                    onBackClick = remember(navigationClicks) { NavigateBackHandler(navigationClicks) }
                )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
        ) {
            // The body title is added only here because TopBar already shows it when
            // showNavigation is false.
            if (showNavigation) {
                Text(
                    text = stringResource(R.string.addresses_add_your_address),
                    color = ColorResources.primaryText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.family,
                    lineHeight = 25.sp,
                )
                Spacer(Modifier.height(16.dp))
            }
            val placeholder = stringResource(R.string.address_enter_street_building)
            // ImeAction.Done makes the keyboard's action key call onDone in keyboardActions.
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
            // Hides the keyboard when the user presses "done"
            val keyboardActions = KeyboardActions(onDone = remember(localeManager) { HidePopupAction(localeManager) })
            // Each text change arrives as a TextFieldValue and is sent as SearchQueryChanged, and
            // the trailing icon sends ClearSuggestions; both handlers are remembered keyed on
            // events.
            SearchBar(
                state.query,
                remember(events) { SuggestionSelectedHandler(events) },
                ColorResources.primaryText,
                placeholder,
                AppFonts.family,
                onTrailingClick = remember(events) { ClearSearchAction(events) },
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
            )
            Spacer(Modifier.height(20.dp))
            // The suggestion rows come from SuggestionListContent, which receives the permission
            // launcher and the shared permission flag along with state, events and the focus
            // manager.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                content = SuggestionListContent(
                    context,
                    requestPermissionLauncher,
                    events,
                    permissionGrantedState,
                    state,
                    localeBuilder
                ),
            )
            // The banner shows only when there are suggestions and a non-empty query, so clearing
            // the text hides it even if suggestions remain.
            if (state.suggestions.isNotEmpty() && state.query.text.isNotEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    PoweredByGoogleBanner()
                }
            }
        }
    }
}
