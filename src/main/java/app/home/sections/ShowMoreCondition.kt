package app.home.sections

import app.category2.CategoryDisplayableItem
import b0.l0_2

class ShowMoreCondition(
    private val state: l0_2,
    private val section: CategoryDisplayableItem
) {
    /**
     * True when state.h() exceeds 1 or the section has fewer than 5 subcategories.
     */
    operator fun invoke(): Boolean = state.h() > 1 || section.subCategories.size < 5
}
