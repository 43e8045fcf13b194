/*
 * Draws a button label that is either a 24 dp progress spinner or the label text in centered 16 sp
 * semibold type, chosen by showSpinner. An instance is built with its two values and then called
 * as a composable, as CouponButton does with ButtonLabelContent(isLoading, text)().
 */
package app.basket7

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle

class ButtonLabelContent(
    private val showSpinner: Boolean,
    private val label: String,
) {
    @Composable
    operator fun invoke() {
        // A plain Modifier lets the Box wrap its content, so its size follows whichever child is
        // shown.
        val modifier = Modifier
        val center = Alignment.Center

        Box(modifier = modifier, contentAlignment = center) {
            // The spinner replaces the text entirely, so the label is not drawn while showSpinner
            // is true.
            if (showSpinner) {
                val modifier2 = Modifier.size(24.dp)
                CircularProgressIndicator(
                    modifier = modifier2,
                    color = SearchDividerStyle.buttonContent,
                )
            } else {
                Text(
                    text = label,
                    modifier = modifier.align(center),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFonts.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                    ),
                )
            }
        }
    }
}
