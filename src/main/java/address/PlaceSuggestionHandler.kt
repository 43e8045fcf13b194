/*
 * Casts its argument to TextFieldValue, which throws on null or any other type, and emits
 * RouteStep.DoorNumber with it.
 */
package address

import androidx.compose.ui.text.input.TextFieldValue
import address.picker.ViewState
import address.picker.RouteStep

class PlaceSuggestionHandler(private val onPlaceSelected: (ViewState) -> Unit) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val q = it as TextFieldValue
        onPlaceSelected(RouteStep.DoorNumber(q))
    }
}
