/*
 * Describes the product screen, which starts loading with no product or error while age
 * verification defaults to the close action.
 */
package app.productdetails2

import app.actions.CloseAction
import app.actions.UiAction
import app.processing2.ProductDetail

data class ProductDetailsState(
        val isLoading: Boolean = true,
        val product: ProductDetail? = null,
        val exceptionText: String? = null,
        val ageVerificationState: UiAction = CloseAction.instance
)
