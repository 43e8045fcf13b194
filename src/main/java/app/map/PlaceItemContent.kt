/*
 * Shows one suggestion as an always-selected PlaceItem whose click goes to SavePlaceHandler.
 * FormState is Compose's FocusManager under an alias, and the handler is rebuilt on every
 * recomposition.
 */
package app.map

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager as FormState
import app.address.PlaceItem
import app.ixsavia.map.FindLocationEvent
import app.places.PlaceSuggestion

@Composable
internal fun PlaceItemContent(
    context: Context,
    state: FormState,
    placeSummary: PlaceSuggestion,
    callback: (FindLocationEvent) -> Unit
) {
            PlaceItem(
                place = placeSummary,
                selected = true,
                onClick = SavePlaceHandler(context, state, placeSummary, callback),
            )
}
