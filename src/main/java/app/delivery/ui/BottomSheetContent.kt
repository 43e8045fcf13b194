/*
 * Composes the delivery status sheet body and turns the modal sheet state and coroutine scope into
 * a plain collapse callback. BottomSheetContent builds that callback and hands it, with the state
 * and the item-click and dismiss handlers, to bottomSheetContent. bottomSheetContent passes
 * everything on to showDeliveryScreen.
 */
package app.delivery.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.orderstatus.DeliveryStatusEvent
import app.orderstatus.DeliveryStatusState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BottomSheetContent(
    state: DeliveryStatusState,
    onItemClick: (DeliveryStatusEvent) -> Unit,
    onDismiss: (BaseModel) -> Unit,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    // Each composition creates a new CollapseSheetLauncher; invoking it launches hide() on
    // sheetState in scope, and the call returns without waiting. Note that onItemClick becomes the
    // onEvent argument.
    bottomSheetContent(
        state,
        CollapseSheetLauncher(sheetState, scope),
        onItemClick,
        onDismiss
    )
}

/** The peeking sheet: the delivery status screen, its events and navigation handed on. */
@Composable
internal fun bottomSheetContent(
    state: DeliveryStatusState,
    onCollapse: () -> Unit,
    onEvent: (DeliveryStatusEvent) -> Unit,
    onDismiss: (BaseModel) -> Unit
) {
    showDeliveryScreen(state, onCollapse, onEvent, onDismiss)
}
