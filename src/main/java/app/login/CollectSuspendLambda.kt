@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.login

import app.auth.LoginEvent
import androidx.compose.material.ModalBottomSheetState as f5_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.input.pointer.PointerInputScope as i0_2
import androidx.compose.foundation.gestures.detectTapGestures as d

/**
 * Passes a handler to d() that launches observe in the scope for each event it receives.
 */
internal suspend fun i0_2.handleTaps(
                            scope: CoroutineScope,
                            store: f5_2,
                            callback: (LoginEvent) -> Unit,
) {
    d(onTap = CollectEventLambda(store, callback, scope))
}
