package address

import android.Manifest
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import address.picker.AddAddressSearchState
import address.picker.AddressEvent
import app.address.PlaceItem
import app.address.UseLocationButton
import app.address.showAddressNotFound
import app.permission.PermissionLauncher

/**
 * The rows under the address search bar: "use my location" (asking for the location permission
 * first when it is not granted), the place suggestions, then "address not found" once a query is
 * typed.
 */
class SuggestionListContent(
    private val context: Context,
    private val launcher: PermissionLauncher,
    private val events: (AddressEvent) -> Unit,
    private val granted: MutableState<Boolean>,
    private val state: AddAddressSearchState,
    private val focusManager: FocusManager,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            UseLocationButton(onClick = {
                if (granted.value) events(AddressEvent.CurrentLocationClicked)
                else launcher.launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            })
        }
        state.suggestions.forEachIndexed { index, place ->
            scope.item {
                PlaceItem(place = place, selected = index != state.suggestions.lastIndex, onClick = {
                    focusManager.clearFocus(false)
                    events(AddressEvent.PlaceSuggestionClicked(context, place))
                })
            }
        }
        if (state.query.text.isNotEmpty()) {
            scope.item { showAddressNotFound(onClick = { events(AddressEvent.SearchToggled) }) }
        }
    }
}

/** The place suggestions found for the query. */
val AddAddressSearchState.suggestions get() = queryResult
