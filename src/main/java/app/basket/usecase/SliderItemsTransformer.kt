/*
 * Attaches looked-up product states to slider items: banners pass through as they are, while each
 * product item is rebuilt with the state found for its EAN.
 */
package app.basket.usecase

import app.processing2.ProductDisplayableItem
import app.processing2.ProductState
import slider.SliderBannerItem
import slider.SliderItem
import slider.SliderProductItem

object SliderItemsTransformer : (List<SliderItem>, (ean: String) -> ProductState?) -> List<SliderItem> {
    override fun invoke(sliderItems: List<SliderItem>, transformer: (ean: String) -> ProductState?): List<SliderItem> {
        return sliderItems.mapNotNull { item: SliderItem ->
            when (item) {
                is SliderBannerItem -> {
                    item
                }

                is SliderProductItem -> {
                    // A product whose EAN has no state gives null and is dropped from the slider
                    // list rather than shown without a state.
                    val productWithState = transformer(item.product.ean) ?: return@mapNotNull null
                    SliderProductItem(
                        item.product.withProductState(
                            productWithState,
                        )
                    )
                }
            }
        }
    }
}
