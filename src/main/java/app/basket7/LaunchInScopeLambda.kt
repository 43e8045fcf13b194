/*
 * Shows a bottom sheet without blocking the caller by launching show() in the given coroutine
 * scope.
 */
package app.basket7

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchInScopeLambda(private val state: ModalBottomSheetState, private val scope: CoroutineScope) : Function0<Unit> {
    override fun invoke() {
        scope.launch { state.show() }
    }
}
