/*
 * Holds one shared composable that draws the fixed text "0000" in the secondary color at 13.sp,
 * centered, with 3.sp letter spacing.
 */
package app.sms.verification

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle

object DeleteAccountDialogSingletons {
  /**
   * As an object property, it is created once, and every reader gets the same lambda instance.
   */
  val `lambda-1`: @Composable () -> Unit = {
    Text(
      text = "0000",
      color = SearchDividerStyle.textSecondary,
      fontSize = 13.sp,
      fontWeight = FontWeight.Normal,
      fontFamily = AppFonts.primary,
      letterSpacing = 3.sp,
      textAlign = TextAlign.Center,
      lineHeight = 19.sp,
    )
  }
}
