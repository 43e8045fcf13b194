/*
 * Casts its argument to TextFieldValue, which throws on null or any other type, and emits
 * RouteStep.FloorNumber with it.
 */
package address

import androidx.compose.ui.text.input.TextFieldValue
import address.picker.ViewState
import address.picker.RouteStep

class CurrentLocationHandler(private val onPlaceSelected: (ViewState) -> Unit) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val q = it as TextFieldValue
        onPlaceSelected(RouteStep.FloorNumber(q))
    }
}
