/*
 * Lists every user or system action the location-search screen can send, some carrying a payload
 * such as a query, selected place, permission answer or camera target.
 */
package app.ixsavia.map

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import app.places.PlaceSuggestion
import com.google.android.gms.maps.model.LatLng

sealed class FindLocationEvent {
    class SearchQueryChanged(val query: TextFieldValue) : FindLocationEvent()
    class PlaceSelected(val context: Context, val placeResult: PlaceSuggestion) : FindLocationEvent()
    /**
     * PermissionResultUpdate casts its event to this subclass, so only this type may be passed to
     * it.
     */
    class PermissionResult(val granted: Boolean) : FindLocationEvent()
    object PermissionRequested : FindLocationEvent()
    object LocateMe : FindLocationEvent()
    object Confirm : FindLocationEvent()
    object Skip : FindLocationEvent()
    object Dismiss : FindLocationEvent()
    class CameraMove(val target: LatLng, val context: Context) : FindLocationEvent()
}
