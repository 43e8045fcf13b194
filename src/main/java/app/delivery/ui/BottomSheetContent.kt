package app.delivery.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import app.base.BaseModel
import app.orderstatus.DeliveryStatusEvent
import app.orderstatus.DeliveryStatusState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

/**
 * Sheet body for the scaffold; it wires collapsing to the scaffold state so the content can close
 * itself without seeing the scope.
 */
internal class BottomSheetContent(
    private val state: DeliveryStatusState,
    private val onEvent: (DeliveryStatusEvent) -> Unit,
    private val onDismiss: (BaseModel) -> Unit,
    private val scope: CoroutineScope,
    private val scaffoldState: ModalBottomSheetState
) : Function3<ColumnScope, Composer, Int, Unit> {
    override operator fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // A new launcher is made on each invocation, so its identity changes on every
        // recomposition of the sheet.
        return bottomSheetContent (
            state,
            CollapseSheetLauncher(scaffoldState, scope),
            onEvent,
            onDismiss
        )
    }
}
