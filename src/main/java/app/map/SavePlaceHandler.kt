/*
 * Click handler that reports the suggestion as a PlaceSelected event and then clears focus without
 * force. FormState here is Compose's FocusManager under an import alias.
 */
package app.map

import android.content.Context
import app.ixsavia.map.FindLocationEvent
import app.places.PlaceSuggestion
import androidx.compose.ui.focus.FocusManager as FormState

internal class SavePlaceHandler(
    private val context: Context,
    private val state: FormState,
    private val placeDetails: PlaceSuggestion,
    private val callback: (FindLocationEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        val event = FindLocationEvent.PlaceSelected(context, placeDetails)
        callback(event)
        // This runs after the callback, so the event is sent while focus is still held.
        state.clearFocus(force = false)
    }
}
