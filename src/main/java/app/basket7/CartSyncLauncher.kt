/*
 * On invoke, launches a coroutine in the given scope that suspends in syncCart2 until the sheet's
 * show() returns.
 */
package app.basket7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

class CartSyncLauncher(
    private val scope: CoroutineScope,
    private val store: ModalBottomSheetState
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            syncCart2(store)
        }
    }
}
