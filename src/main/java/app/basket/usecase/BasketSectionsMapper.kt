/*
 * Attaches basket slider items to category sections. Items without a category become a section's
 * header sliders, and the rest go to matching subcategories.
 */
package app.basket.usecase

import app.category2.CategoryDisplayableItem
import slider.SliderBannerItem

class BasketSectionsMapper(
    private val categorySliderFactory: CategorySliderFactory,
) {
    suspend fun mapSections(
        sections: List<CategoryDisplayableItem>,
        basketItems: List<SliderBannerItem>
    ): List<CategoryDisplayableItem> {
        // groupBy splits on a null categoryId. A side with no items is missing from the map, so it
        // falls back to an empty list.
        val grouped = basketItems.groupBy { it.categoryId == null }
        val headers = grouped[true] ?: emptyList()
        val children = grouped[false] ?: emptyList()

        // A child slider lands on a subcategory only when its main category matches the
        // subcategory's parent and its category matches the subcategory's remoteId. Sliders that
        // match nothing are dropped.
        return sections.map { section ->
            val mappedChildren = section.subCategories.map { child ->
                val sliders = children.filter { slider ->
                    slider.mainCategoryId == child.parentCategoryId &&
                            slider.categoryId == child.remoteId
                }

                child.copy(
                    sliders = sliders,
                )
            }
            // For example, a header slider with mainCategoryId 7 goes only to the section whose
            // remoteId is 7.
            val header = headers.filter { header ->
                header.mainCategoryId == section.remoteId
            }
            section.copy(
                subCategories = mappedChildren,
                sliders = header,

                )
        }
    }

}
