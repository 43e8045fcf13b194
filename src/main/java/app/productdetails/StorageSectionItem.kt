/*
 * Renders the storage row of the product details: a CollapsibleSection titled from
 * R.string.product_details_storage_section, whose content is the text given to the constructor,
 * styled with SearchDividerStyle.textColor and AppFonts.fontFamily.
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
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle
import app.ui.collapsible.CollapsibleSection
import androidx.compose.material.Text as StyledText

internal class StorageSectionItem(
    private val text: String
) {

    /**
     * Called like a function with the row's LazyItemScope. The title is resolved from resources on
     * each call, while the body text is fixed when the instance is created.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {

        CollapsibleSection(
            title = stringResource(
                R.string.product_details_storage_section
            )
        ) {
            // Same 12sp normal-weight, 24dp-indented body as the other section items. Changing it
            // here affects only the storage section.
            StyledText(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = text,
                color = SearchDividerStyle.textColor,
                fontSize = 12.sp,
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}
