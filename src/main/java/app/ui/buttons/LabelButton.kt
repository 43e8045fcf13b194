/*
 * Draws a Material text button that is full width and at least 48 dp tall, with a bold, centred
 * label in AppFonts. Its background is color and its label is contentColor, which turns to
 * SearchDividerStyle.textDisabled while disabled.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * The app's secondary button: a full-width label on [color] (none by default), written in
 * [contentColor] (the accent on no background, white on a coloured one).
 */
@Composable
fun LabelButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = Color.Transparent,
    contentColor: Color = if (color == Color.Transparent) SearchDividerStyle.accent else Color.White,
    onClick: () -> Unit,
) {
    // textButtonColors uses color as the background whether or not the button is enabled; only the
    // label colour changes when disabled.
    TextButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().heightIn(min = 48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = color,
            contentColor = contentColor,
            disabledContentColor = SearchDividerStyle.textDisabled,
        ),
    ) {
        // No colour is given here, so the label takes LocalContentColor, which TextButton sets
        // from the colours above.
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Center,
        )
    }
}
