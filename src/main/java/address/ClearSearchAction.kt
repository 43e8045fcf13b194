/*
 * Emits AddressEvent.ClearSuggestions when invoked; the search bar uses it as its trailing action.
 */
package address

import address.picker.AddressEvent

class ClearSearchAction(private val onEvent: (AddressEvent) -> Unit) : () -> Unit {

    override fun invoke() {
        onEvent(AddressEvent.ClearSuggestions)
    }
}
