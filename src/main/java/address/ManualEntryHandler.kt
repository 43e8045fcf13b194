/*
 * Casts its argument to TextFieldValue, which throws on null or any other type, and emits
 * RouteStep.Instructions with it.
 */
package address

import androidx.compose.ui.text.input.TextFieldValue
import address.picker.ViewState
import address.picker.RouteStep

class ManualEntryHandler(private val onPlaceSelected: (ViewState) -> Unit) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val q = it as TextFieldValue
        onPlaceSelected(RouteStep.Instructions(q))
    }
}
