/*
 * Shows a product's calculated nutritional values as an HTML table inside a collapsible section.
 */
package app.productdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.collapsible.CollapsibleSection
import app.processing2.ProductDetail
import com.valtalia.app.R
import ui.SearchDividerStyle

@Composable
fun LazyItemScope.CalculatedNutritionSection(product: ProductDetail) {
    CollapsibleSection(stringResource(R.string.product_details_calculated_nutrition_section)) {
        // Throws when calculatedNutritionalValues is null; rows accepted by isLowercaseRow are
        // handed the title color as their special row color.
        HtmlTableContent(
            htmlTable = product.calculatedNutritionalValues!!,
            specialRowColor = SearchDividerStyle.titleColor,
            specialRowPredicate = ::isLowercaseRow
        )
    }
}
