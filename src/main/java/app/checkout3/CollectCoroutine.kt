package app.checkout3

/**
 * Suspends until flow.show() returns.
 */
suspend internal fun CollectCoroutine(flow: androidx.compose.material.ModalBottomSheetState) = flow.show()
