package app.inventory.jobs

import app.actions.RetryAction
import app.actions.UiAction
import app.processing2.ProductDisplayableItem

/** When enabled, drops restricted products from the list on a retry action. */
internal class ExcludeHiddenProductsLambda(
    private val ageVerified: Boolean,
    private val repository: InventoryDataStore,
) {
    suspend operator fun invoke(list: List<ProductDisplayableItem>, action: UiAction): List<ProductDisplayableItem> {
        // Both conditions must hold; any other action, or an unverified flag, returns the input
        // list unchanged.
        if (ageVerified) {
            if (action is RetryAction) {
                return repository.removeRestrictedProducts(list)
            }
        }
        return list
    }
}
