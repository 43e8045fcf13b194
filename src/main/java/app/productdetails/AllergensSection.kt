/*
 * Shows a product's allergen HTML table inside a collapsible section with the allergens title.
 */
package app.productdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.processing2.ProductDetail
import app.ui.collapsible.CollapsibleSection
import com.valtalia.app.R

@Composable
fun LazyItemScope.AllergensSection(product: ProductDetail) {
    CollapsibleSection(stringResource(R.string.product_details_allergens_section)) {
        // Throws if allergens is null, so emit this section only for products that have an
        // allergen table.
        HtmlTableContent(htmlTable = product.allergens!!)
    }
}
