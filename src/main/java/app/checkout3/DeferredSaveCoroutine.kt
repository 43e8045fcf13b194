package app.checkout3

/**
 * Suspends until state.show() returns, and returns its result.
 */
suspend internal fun DeferredSaveCoroutine(state: androidx.compose.material.ModalBottomSheetState) = state.show()
