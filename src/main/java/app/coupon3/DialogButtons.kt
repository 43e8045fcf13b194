/*
 * Provides three label bodies for dialog buttons: a confirmation tick with text, an OK label and a
 * cancel label. Each one starts from the theme's button style and overrides it to 16 sp semi-bold
 * text with a 20 sp line height in the app font. The three differ mainly in colour and padding.
 */
package app.coupon3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import ui.AppFonts
import com.valtalia.app.R

/**
 * Contents of the dialog buttons.
 */
object DialogButtons {

  @Composable
  fun RowScope.AddedToBasketContent() {
    // The icon and the text share the Confirmation tint so they read as one status. The enclosing
    // row places them side by side with no spacing of its own.
    Icon(
      imageVector = Icons.Filled.Check,
      contentDescription = "Tick icon",
      modifier = Modifier.size(16.dp),
      tint = AppColors.Confirmation
    )
    // Retrieve text style
    val textStyle = MaterialTheme.typography.button
    // This is the only label that adds letter spacing, 0.08 sp. Its 6 dp top and bottom padding
    // matches the OK label.
    Text(
      text = stringResource(R.string.coupons_added_to_basket),
      modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
      color = AppColors.Confirmation,
      style = textStyle.copy(
        fontSize = 16.sp,
        letterSpacing = 0.08.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.Default
      )
    )
  }

  @Composable
  fun RowScope.OkButtonContent() {
    // Retrieve text style
    val textStyle = MaterialTheme.typography.button
    // The text is drawn in white, so it relies on the caller's button supplying a coloured
    // background to stay visible.
    Text(
      text = stringResource(R.string.all_ok),
      modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
      color = Color.White,
      style = textStyle.copy(
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.Default
      )
    )
  }

  @Composable
  fun RowScope.CancelButtonContent() {
    // Retrieve text style
    val textStyle = MaterialTheme.typography.button
    // This label has none of the 6 dp top and bottom padding the other two use, so it adds 12 dp
    // less height to its button. Its colour is Primary rather than white.
    Text(
      text = stringResource(R.string.all_cancel),
      color = AppColors.Primary,
      style = textStyle.copy(
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.Default
      )
    )
  }
}
