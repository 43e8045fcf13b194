/*
 * Draws text in medium weight, with its color from SearchDividerStyle and its font family from
 * AppFonts. Only the size, which defaults to 14sp, and the modifier are left to the caller.
 */
package app.ui.search

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp
) {
    // Callers cannot override the color or the font family.
    val color = SearchDividerStyle.textColor
    val fontWeight = FontWeight.Medium
    val fontFamily = AppFonts.fontFamily

    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily
    )
}
