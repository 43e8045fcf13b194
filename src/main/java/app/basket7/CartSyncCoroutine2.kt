package app.basket7

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends for as long as store.show() runs; the caller chooses the scope.
 */
suspend fun syncCart2(store: ModalBottomSheetState) {
    store.show()
}
