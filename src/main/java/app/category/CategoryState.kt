/*
 * This is the immutable UI state of the category screen, which the coroutines change through copy.
 */
package app.category

import app.actions.CloseAction
import app.actions.UiAction
import app.category2.CategoryDisplayableItem

/**
 * basketTotalValue stays null until the discount flow emits. openAddressNotProvidedDialog turns
 * true when adding a product fails with an ApiException.
 */
data class CategoryState(
    val initialPage: Int = -1,
    val categories: List<CategoryDisplayableItem> = emptyList(),
    val ageVerificationState: UiAction = CloseAction.instance,
    val basketTotalValue: Float? = null,
    val mainCategoryTitle: String = "",
    val subCategoryTitle: String = "",
    val categorySpecialName: String = "",
    val openAddressNotProvidedDialog: Boolean = false,
    val storiesDataLoaded: Boolean = false
)
