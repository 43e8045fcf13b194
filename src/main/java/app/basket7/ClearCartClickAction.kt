/*
 * Click handler that launches a coroutine to show the modal bottom sheet. Without waiting for the
 * sheet to appear, it reports OnAddMoreProductsDismissed to onEvent right away.
 */
package app.basket7

import app.home.CouponEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

internal class ClearCartClickAction(
    private val viewModel: ModalBottomSheetState,
    private val onEvent: (CouponEvent) -> Unit,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            viewModel.show()
        }

        onEvent(
            CouponEvent.OnAddMoreProductsDismissed
        )
    }
}
