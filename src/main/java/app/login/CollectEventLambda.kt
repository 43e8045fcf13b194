/*
 * Tap handler that ignores the tap position and launches a coroutine in the given scope. That
 * coroutine shows the bottom sheet and then sends OnLoginSuccessDismissed to the login callback.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.login

import app.auth.LoginEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollectEventLambda(
                              private val store: ModalBottomSheetState,
                              private val callback: (LoginEvent) -> Unit,
                              private val scope: CoroutineScope,
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        // Each tap starts a separate coroutine, so repeated taps can run several show-then-notify
        // sequences at the same time.
        scope.launch { store.observe(callback) }
    }
}
