/*
 * Holds the immutable screen state that the view-model extensions replace with copy; it starts
 * pending, with empty lists, no basket total, age verification closed and the recent sort.
 */
package app.shopping

import app.actions.CloseAction
import app.actions.UiAction
import app.processing2.ProductDisplayableItem
import app.sort.SortOption

data class CalneFenState(
    val isPending: Boolean = true,
    val isLogged: Boolean = false,
    val items: List<ProductDisplayableItem> = emptyList(),
    val bestsellers: List<ProductDisplayableItem> = emptyList(),
    val ageVerificationState: UiAction = CloseAction.instance,
    val sortType: SortOption = SortOption.Recent(),
    val basketTotalValue: Float? = null,
    val openAddressNotProvidedDialog: Boolean = false
)
