@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.login

import app.auth.LoginEvent
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectTapGestures

/**
 * Passes a handler to detectTapGestures() that launches observe in the scope for each event it receives.
 */
internal suspend fun PointerInputScope.handleTaps(
                            scope: CoroutineScope,
                            store: ModalBottomSheetState,
                            callback: (LoginEvent) -> Unit,
) {
    detectTapGestures(onTap = CollectEventLambda(store, callback, scope))
}
