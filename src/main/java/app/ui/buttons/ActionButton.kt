/*
 * Draws a filled Material button that is full width and at least 48 dp tall. Its content is a 20
 * dp progress circle while isLoading, otherwise a bold, centred label in AppFonts. The default
 * colours come from SearchDividerStyle. Leaving contentColor Unspecified lets both the circle and
 * the label take their colour from colors through LocalContentColor.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * The app's filled main button: full width, the label in the app font, a progress circle in
 * place of the label while [isLoading].
 */
@Composable
fun ActionButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = SearchDividerStyle.buttonBackground,
        contentColor = SearchDividerStyle.buttonContent,
        disabledBackgroundColor = SearchDividerStyle.InactiveButton,
        disabledContentColor = SearchDividerStyle.buttonContent,
    ),
    shape: Shape = RoundedCornerShape(10.dp),
    contentColor: Color = Color.Unspecified,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    fontSize: TextUnit = 16.sp,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so its padding sits outside the button. heightIn keeps
    // the button at least 48 dp tall, even with smaller contentPadding.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().heightIn(min = 48.dp),
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Only the content follows isLoading; enabled and onClick stay as the caller passed them.
        if (isLoading) {
            // An Unspecified contentColor falls back to LocalContentColor, which Button sets from
            // colors for the current enabled state.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = if (contentColor.isSpecified()) contentColor else LocalContentColor.current,
                strokeWidth = 2.dp,
            )
        } else {
            // When color is Unspecified, Material Text uses the style's colour or
            // LocalContentColor, so the button's colors still apply.
            Text(
                text = text,
                color = contentColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * True for every colour except the Unspecified sentinel, Color.Transparent included.
 */
private fun Color.isSpecified(): Boolean = this != Color.Unspecified
