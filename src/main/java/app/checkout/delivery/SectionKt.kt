/*
 * Draws a full-width header row with a title and an optional subtitle stacked on the left, and
 * optional caller-supplied content pushed to the far right. The second overload takes no trailing
 * content and forwards to the first with an empty lambda, so both render the same text styling.
 */
package app.checkout.delivery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.AppFonts

/**
 * SpaceBetween on the outer row pushes the text column to the start and headerContent to the end.
 * The same verticalAlignment positions both against each other, for example when a tall subtitle
 * makes the column taller than the trailing content.
 */
@Composable
fun Section(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    subtitleColor: Color = Color(0xFF8B8B8B),
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    headerContent: @Composable RowScope.() -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = verticalAlignment,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = Color(0xFF2E2E2E),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
            )

            // isNotBlank treats a whitespace-only subtitle as absent. Both the 4dp spacer and the
            // second text are then skipped, so the column is only as tall as the title.
            if (subtitle.isNotBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = subtitleColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                )
            }
        }

        // This is invoked in the row's scope after the column, so it can use RowScope modifiers
        // such as weight, and it lands at the end of the row.
        headerContent()
    }
}

@Composable
fun Section(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    subtitleColor: Color = Color(0xFF8B8B8B),
    verticalAlignment: Alignment.Vertical = Alignment.Top,
) {
    Section(
        title = title,
        modifier = modifier,
        subtitle = subtitle,
        subtitleColor = subtitleColor,
        verticalAlignment = verticalAlignment,
    ) {}
}
