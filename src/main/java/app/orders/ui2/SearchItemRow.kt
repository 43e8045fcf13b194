package app.orders.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.base.BaseModel
import app.orders.OrderListState
import app.orders.SearchOptions
import m0.f2_2
import order.Order
import ui.SearchDividerStyle

class SearchItemRow(
    val items: List<Order>,
    val section: OrderListState,
    val onSelect: (SearchOptions) -> Unit,
    val onDismiss: (BaseModel) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var flags = changed
        // When the caller left the scope bits unset, the scope is checked here: 4 means changed, 2
        // means unchanged.
        if ((changed and 0xe) == 0) {
            flags = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // Same for the index bits: 32 means changed, 16 means unchanged.
        if ((changed and 0x70) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // Skips the row when neither the scope nor the index changed.
        if ((flags and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index]
            OrderDetails(
                item,
                section.ageVerificationState,
                onSelect,
                onDismiss,
                composer,
                8 or ((((flags and 0x70) or (flags and 0xe)) shr 6) and 0xe)
            )
            // Divider below every row but the last.
            if (index < section.orders.lastIndex) {
                f2_2.a(null, SearchDividerStyle.dividerColor, 1, 0.0f, composer, 384, 9)
            } else if (!section.isPending) {
                onSelect(SearchOptions.DefaultInstance)
            }
        }
    }
}
