package app.basket7

import kotlinx.coroutines.launch

/**
 * Launches [CartRefreshCoroutine] on the captured scope.
 */
class CartRefreshLauncher(
    private val repository: androidx.compose.material.ModalBottomSheetState,
    private val scope: kotlinx.coroutines.CoroutineScope
) : () -> Unit {

    /**
     * Mode 3 selects the default start and context parameters, so the coroutine starts immediately
     * on the scope.
     */
    override fun invoke() {
        // Launches the coroutine on the captured scope
        scope.launch(block = CartRefreshCoroutine(repository))
    }
}
