/*
 * Picks which slider items to show: with a RetryAction filter, products needing age verification
 * are removed, and any other action returns the list as given.
 */
package app.inventory.jobs

import app.actions.RetryAction
import app.actions.UiAction
import slider.SliderProductItem

class FilterVisibleItems(
    private val items: List<SliderProductItem>,
    private val filter: UiAction,
) {
    fun invokeSuspend(): List<SliderProductItem> =
        if (filter is RetryAction) {
            items.filterNot { it.product.verifyAge }
        } else {
            items
        }
}
