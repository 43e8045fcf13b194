/*
 * Only when the sheet is not visible does it send Load and then hide the keyboard, if a controller
 * was given. Otherwise it does nothing.
 */
package app.checkout3

internal fun HideLoadingCoroutine(state: androidx.compose.material.ModalBottomSheetState, onEvent: (checkout.CheckoutEvent) -> Unit, handle: androidx.compose.ui.platform.SoftwareKeyboardController?) {
    if (!state.isVisible) {
        onEvent(checkout.CheckoutEvent.Load)
        if (handle != null) handle.hide()
    }
}
