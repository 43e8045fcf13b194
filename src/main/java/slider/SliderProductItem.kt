/*
 * Slider entry that wraps one displayable product as a SliderItem.
 */
package slider

import app.processing2.ProductDisplayableItem

data class SliderProductItem(val product: ProductDisplayableItem) : SliderItem()
