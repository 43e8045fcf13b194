/*
 * Callback that, each time it is called, launches a CartRefreshCoroutine built with the bottom
 * sheet state on the given scope, and returns without waiting for it.
 */
package app.basket7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

class LaunchInScopeAction(
    private val repository: ModalBottomSheetState,
    private val scope: CoroutineScope
) : () -> Unit {

    override fun invoke(): Unit {
        scope.launch(block = CartRefreshCoroutine(repository))
    }
}
