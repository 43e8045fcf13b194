/*
 * Draws a full-width 1dp horizontal line, optionally between two equal spacers, all emitted as
 * siblings in the caller's layout.
 */
package app.checkout.delivery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SectionDivider(
    modifier: Modifier = Modifier,
    showTopSpacer: Boolean = true,
    color: Color = Color(lightDividerColor),
    spacing: Dp = 25.dp
) {
    // This one flag governs both spacers; with the defaults the divider takes 25 + 1 + 25 = 51dp
    // of height.
    if (showTopSpacer) {
        Spacer(Modifier.height(spacing))
    }
    Spacer(
        modifier = modifier.fillMaxWidth().height(1.dp).background(color, RectangleShape)
    )
    if (showTopSpacer) {
        Spacer(Modifier.height(spacing))
    }
}

private val lightDividerColor = 4294244086L
