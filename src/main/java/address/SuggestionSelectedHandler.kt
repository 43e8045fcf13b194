/*
 * Casts each search bar value to TextFieldValue, which throws on other types, and sends it as
 * SearchQueryChanged.
 */
package address

import address.picker.AddressEvent
import androidx.compose.ui.text.input.TextFieldValue

class SuggestionSelectedHandler(val onEvent: (AddressEvent) -> Unit) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val q = it as TextFieldValue
        onEvent(AddressEvent.SearchQueryChanged(query = q))
    }

}
