/*
 * Holds one immutable snapshot of a product view. Only the EAN is required, and every other field
 * starts from a default, with loading set to true.
 */
package app.product

import app.actions.CloseAction
import app.actions.UiAction
import app.processing2.ProductDetail
import app.processing2.ProductDisplayableItem
import app.processing2.ProductState as ProcessingState

/**
 * The processing type is imported under an alias because it shares this class's name. It defaults
 * to out of stock, with quantity and max quantity both at zero.
 */
data class ProductState(
    val ean: String,
    val isLoading: Boolean = true,
    val isFav: Boolean = false,
    val product: ProductDetail? = null,
    val exceptionText: String? = null,
    val isExpanded: Boolean = false,
    val imagePaths: List<String> = emptyList(),
    val processingState: ProcessingState = ProcessingState.OutOfStock(quantity = 0, maxQuantity = 0),
    val ageVerificationState: UiAction = CloseAction.instance,
    val openAddressNotProvidedDialog: Boolean = false,
    val suggestedProducts: List<ProductDisplayableItem> = emptyList(),
    val recommendedProducts: List<ProductDisplayableItem> = emptyList(),
)
