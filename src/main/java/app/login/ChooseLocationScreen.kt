/*
 * Renders the location step of onboarding: a banner fills the top three quarters and two buttons
 * sit below it, one asking for a location permission and one moving to manual address entry. The
 * share button picks a permission by SDK level and hands it to requestPermission together with a
 * launcher and two fallback callbacks. When the launcher reports a grant, onShareClick sends
 * ShareLocationClicked and then navigates back. While state.isSaving is true, a BlankScreen is
 * emitted ahead of the column.
 */
package app.login

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BaseModel
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import chooselocation.ChooseLocationEvent
import chooselocation.ChooseLocationState
import com.valtalia.app.R
import app.dialog.BlankScreen
import app.navigation.NavigationEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.permission.rememberPermissionLauncher
import app.permission.requestPermission

/**
 * Ekran wyboru lokalizacji (onboarding krok 2).
 */
@Composable
fun ChooseLocationContent(
    state: ChooseLocationState,
    events: (ChooseLocationEvent) -> Unit,
    navigationClicks: (BaseModel) -> Unit
) {
    val context = LocalContext.current

    // The event is sent first and Back navigation second. This same lambda is the launcher's grant
    // callback, so a granted request both records the share and leaves the screen.
    val onShareClick = {
        events(ChooseLocationEvent.ShareLocationClicked)
        navigationClicks(NavigationEvent.Back)
    }

    // A denied request is ignored, because EmptyCallback does nothing when invoked.
    val permissionLauncher = rememberPermissionLauncher(
        onGranted = onShareClick,
        onDenied = EmptyCallback
    )

    // BlankScreen is composed in addition to the Column below, not instead of it, so both appear
    // while saving.
    if (state.isSaving) BlankScreen()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White, RectangleShape),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        // The weights 0.75 and 0.25 split the column height. For example, a column 800 dp tall
        // gives a 600 dp banner and 200 dp for the buttons.
        Image(
            painter = painterResource(R.drawable.banner_onboarding_second_step),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.75f),
            contentScale = ContentScale.FillWidth
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
        ) {
            ActionButton(
                text = stringResource(R.string.choose_location_location_btn_share),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 0.dp),
                onClick = {
                    val permission = when {
                        // API 30 and lower request ACCESS_FINE_LOCATION, and any higher level
                        // requests ACCESS_COARSE_LOCATION. For example, SDK 30 gives fine and SDK
                        // 31 gives coarse.
                        android.os.Build.VERSION.SDK_INT <= 30 -> Manifest.permission.ACCESS_FINE_LOCATION
                        else -> Manifest.permission.ACCESS_COARSE_LOCATION
                    }
                    requestPermission(
                        context = context,
                        permission = permission,
                        permissionLauncher = permissionLauncher,
                        onRequestPermissionRationale = OpenLocationSettingsAction(context),
                        onGrantedBefore = NavigationClickAction(navigationClicks)
                    )
                }
            )

            // Navigation to EnterAddress is dispatched before the EnterAddressClicked event, which
            // is the reverse of the order used in onShareClick.
            LabelButton(
                text = stringResource(R.string.choose_location_enter_address_btn),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                onClick = {
                    navigationClicks(NavigationEvent.EnterAddress)
                    events(ChooseLocationEvent.EnterAddressClicked)
                }
            )
        }
    }
}

/**
 * Pusta akcja (no-op).
 */
private object EmptyCallback : () -> Unit {
    /**
     * Invoking it has no effect; it only satisfies the () -> Unit type where a callback has to be
     * passed.
     */
    override fun invoke() {
        // Pusta akcja - nic nie rób
    }
}
