package app.checkout3

/**
 * Suspends until state.hide() returns, and returns its result.
 */
suspend internal fun DeferredLoadCoroutine(state: androidx.compose.material.ModalBottomSheetState) = state.hide()
