/*
 * Shows free ingredient text under the ingredients title in a collapsible section, using the same
 * body text style as the dietary section.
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
import app.ui.collapsible.CollapsibleSection
import com.valtalia.app.R
import androidx.compose.material.Text as BodyText
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun LazyItemScope.IngredientsSection(text: String) {
    CollapsibleSection(stringResource(R.string.product_details_ingredients_section)) {
        // The text is passed through as given, with no parsing or trimming, and shares the 24dp
        // inset used by the other section bodies.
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
