/*
 * Renders one collapsible section for a DetailsSectionType, listing each Section entry as a title
 * line over its value. The enum picks the header string, then entries are drawn in list order,
 * each followed by a spacer; an empty list gives a section with no body content.
 */
package app.productdetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.processing2.DetailsSectionType
import app.processing2.Section
import app.ui.collapsible.CollapsibleSection
import com.valtalia.app.R
import androidx.compose.material.Text as BodyText
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun LazyItemScope.SectionHeaderItem(sectionType: DetailsSectionType, entries: List<Section>) {
    // The when is an expression over the enum, so it must be exhaustive: adding a
    // DetailsSectionType constant fails to compile until it is given a title here.
    val titleRes = when (sectionType) {
        DetailsSectionType.INFORMATION -> R.string.product_details_information_section
        DetailsSectionType.INGREDIENTS -> R.string.product_details_ingredients_section
        DetailsSectionType.DIETARY -> R.string.product_details_dietary_section
        DetailsSectionType.STORAGE -> R.string.product_details_storage_section
        DetailsSectionType.MISC -> R.string.product_details_misk_section
        DetailsSectionType.NUTRITION -> R.string.product_details_nutrition_section
    }
    CollapsibleSection(stringResource(titleRes)) {
        entries.forEach { section ->
            Text(
                text = section.title,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = SearchDividerStyle.titleColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.regular
            )
            // The extra 3dp top padding separates each value from its title, while both keep the
            // 24dp side inset.
            BodyText(
                text = section.value,
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 3.dp),
                color = SearchDividerStyle.bodyColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.regular
            )
            // Adds a 14dp gap after every entry, including the last one, so consecutive entries
            // never touch.
            Spacer(modifier = Modifier.padding(top = 14.dp))
        }
    }
}
