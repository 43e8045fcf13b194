/*
 * Composable lambda object that renders MapContent.PlacesMap with the form state, polygons, place
 * and event callback captured at construction.
 */
package app.map

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ixsavia.map.FindLocationEvent
import app.places.PlaceDetails
import com.google.android.gms.maps.model.LatLng
import form.FormState

internal class MapContentRenderer(
    private val state: FormState,
    private val polygons: List<List<LatLng>>,
    private val placeDetails: PlaceDetails,
    private val onEvent: (FindLocationEvent) -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored, and PlacesMap gets the stored changedFlags
        // with bit 0x1 forced on.
        MapContent.PlacesMap(state, polygons, placeDetails, onEvent, composer, updateChangedFlags(changedFlags or 0x1))
    }
}
