/*
 * Returns, in slider order, the first inventory item sharing each slider item's ean; unmatched
 * slider entries are dropped, and repeated eans repeat.
 */
package app.inventory.jobs

import app.processing2.ProductDisplayableItem
import slider.PromoProductItem

class MatchItemsFunction {
    suspend operator fun invoke(
        sliderItems: List<PromoProductItem>,
        inventory: List<ProductDisplayableItem>,
    ): List<ProductDisplayableItem> {
        val out = ArrayList<ProductDisplayableItem>()
        sliderItems.forEach { s ->
            inventory.firstOrNull { it.ean == s.ean }?.let(out::add)
        }
        return out
    }
}
