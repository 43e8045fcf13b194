package app.categories

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppFontFamily
import ui.SearchDividerStyle

/**
 * A section title (the home list's category header): the text padded inside the modifier, in the
 * section headers' colour unless another is given.
 */
@Composable
fun HomeSectionTitle(
    text: String,
    modifier: Modifier = Modifier,
    textPadding: PaddingValues,
    overrideTextColor: Color?,
) {
    Text(
        text = text,
        modifier = modifier.padding(textPadding),
        color = overrideTextColor ?: SearchDividerStyle.primaryText,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AppFontFamily,
    )
}
