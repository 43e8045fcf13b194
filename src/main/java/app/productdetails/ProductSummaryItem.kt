/*
 * Turns a ProductDetail and a UiAction into a lazy-list row by passing both to
 * ProductDetailsContent, with the UiAction going to its ageVerificationState parameter.
 */
package app.productdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.actions.UiAction
import app.processing2.ProductDetail

internal class ProductSummaryItem(
    private val product: ProductDetail,
    private val extras: UiAction
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {

        ProductDetailsContent(
            product = product,
            ageVerificationState = extras
        )
    }
}
