/*
 * Supplies the label shown inside the coupon activation button. It is white, semi-bold, 14 sp text
 * built from the theme's button style, and it is a RowScope extension, so it can only be called
 * from a row-based slot such as a Button's content.
 */
package app.coupon3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.AppFonts
import com.valtalia.app.R

object CouponButtons {
  @Composable
  fun RowScope.ActivateButtonContent() {
    // Retrieve text style
    val textStyle = MaterialTheme.typography.button
    // The 5 dp vertical padding adds 10 dp to the label's height, and that height, not the font
    // size alone, sets how tall the button grows.
    Text(
      text = stringResource(R.string.coupons_activate_coupon),
      modifier = Modifier.padding(vertical = 5.dp),
      color = Color.White,
      style = textStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.Default
      )
    )
  }
}
