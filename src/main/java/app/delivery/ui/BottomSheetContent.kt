package app.delivery.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.base.BaseModel
import app.orderstatus.DeliveryStatusEvent
import app.orderstatus.DeliveryStatusState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

/**
 * Sheet body for the scaffold; it wires collapsing to the scaffold state so the content can close
 * itself without seeing the scope.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BottomSheetContent(
    state: DeliveryStatusState,
    onItemClick: (DeliveryStatusEvent) -> Unit,
    onDismiss: (BaseModel) -> Unit,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    // A new launcher is made on each invocation, so its identity changes on every
    // recomposition of the sheet.
    bottomSheetContent(
        state,
        CollapseSheetLauncher(sheetState, scope),
        onItemClick,
        onDismiss
    )
}

/** The peeking sheet: the waiting-game card, whose clicks go out as status events. */
@Composable
internal fun bottomSheetContent(
    state: DeliveryStatusState,
    onCollapse: () -> Unit,
    onEvent: (DeliveryStatusEvent) -> Unit,
    onDismiss: (BaseModel) -> Unit
) {
    showGameStatus(Modifier.fillMaxWidth(), onEvent)
}
