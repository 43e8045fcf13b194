package app.checkout3

/**
 * Suspends until flow.show() returns.
 */
suspend internal fun FlowCollectCoroutine(flow: androidx.compose.material.ModalBottomSheetState) = flow.show()
