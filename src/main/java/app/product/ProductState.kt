package app.product

import app.actions.UiAction
import app.processing2.ProductDetail
import app.processing2.ProductDisplayableItem
import app.processing2.ProductState as ProcessingState

/**
 * Immutable snapshot; product is null until loaded, and exceptionText is null when no error is
 * shown.
 */
data class ProductState(
    val ean: String,
    val isLoading: Boolean,
    val isFav: Boolean,
    val product: ProductDetail?,
    val exceptionText: String?,
    val isExpanded: Boolean,
    val imagePaths: List<String>,
    val processingState: ProcessingState,
    val ageVerificationState: UiAction,
    val openAddressNotProvidedDialog: Boolean,
    val suggestedProducts: List<ProductDisplayableItem>,
    val recommendedProducts: List<ProductDisplayableItem>,
)
