package app.orders.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.actions.UiAction
import app.base.BaseModel
import app.orders.SearchOptions
import order.Order

class SearchItemContent(
    val item: Order,
    val section: UiAction,
    val onSelect: (SearchOptions) -> Unit,
    val onDismiss: (BaseModel) -> Unit,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The low bit is forced on so the re-run OrderDetails call always recomposes rather than
     * skipping.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Re-runs OrderDetails with the captured changed flags.
        OrderDetails(item, section, onSelect, onDismiss, composer, updateChangedFlags(changedFlags or 1))
    }
}
