/*
 * Shows a product's nutrition inside a collapsible section, choosing between a structured HTML
 * table and free text. The table wins when present, the text is only a fallback, and when both are
 * null the section body stays empty.
 */
package app.productdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.processing2.ProductDetail
import app.ui.collapsible.CollapsibleSection
import com.valtalia.app.R
import androidx.compose.material.Text as BodyText
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun LazyItemScope.NutritionSection(product: ProductDetail) {
    CollapsibleSection(stringResource(R.string.product_details_nutrition_section)) {
        // Both fields are read into locals so the null checks below can smart-cast them to
        // non-null values.
        val table = product.nutritionalValues
        val text = product.nutrition
        if (table != null) {
            HtmlTableContent(
                htmlTable = table,
                specialRowColor = SearchDividerStyle.titleColor,
                specialRowPredicate = ::isLowercaseRow
            )
        } else if (text != null) {
            // Reached only when nutritionalValues is null and nutrition is not; it uses the same
            // body style as the dietary and ingredients text.
            BodyText(
                text = text,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = SearchDividerStyle.bodyColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.regular
            )
        }
    }
}
