package app.checkout3

internal fun HideLoadingCoroutine(state: androidx.compose.material.ModalBottomSheetState, onEvent: (checkout.CheckoutEvent) -> Unit, handle: androidx.compose.ui.platform.h5_2?) {
    // Load is sent and the handle hidden only while d() is false.
    if (!state.d()) {
        onEvent(checkout.CheckoutEvent.Load)
        if (handle != null) handle.hide()
    }
}
