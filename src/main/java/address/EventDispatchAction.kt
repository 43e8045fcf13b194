/*
 * Takes no input and emits ViewState.Failed.INSTANCE to its callback on every call.
 */
package address

import address.picker.ViewState

class EventDispatchAction(private val onEvent: (ViewState) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ViewState.Failed.INSTANCE)
    }
}
