/*
 * Lazy-list item that draws tipsSection from the given tip items and click callback, taking edit
 * permission and the currently selected tip from the checkout state; when no input changed and the
 * composer is skipping, it draws nothing new.
 */
package app.checkout3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import checkout.CheckoutScreenState
import app.model.TipItem
import um.TipSource

class ItemListContent(
    @JvmField val items: List<TipItem>,
    @JvmField val onItemClick: (TipSource) -> Unit,
    @JvmField val state: CheckoutScreenState,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            tipsSection(items, onItemClick, state.isDataEditable, state.selectedTip, composer, 8)
        }
    }
}
