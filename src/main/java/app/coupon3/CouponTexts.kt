/*
 * Draws two pieces of the checkout's coupon UI: a plain hint line and the body of the
 * remove-coupon confirmation dialog. The dialog body holds no state of its own; it reads only
 * CouponState.isRemovingCoupon and reports every click as a CouponAction through the events
 * callback, so the removal itself and closing the dialog are left to whoever handles those
 * actions.
 */
package app.coupon3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.CouponAction
import app.checkout.CouponState
import app.coupon3.DialogButtons.CancelButtonContent
import app.coupon3.DialogButtons.OkButtonContent
import com.valtalia.app.R
import theme.AppColors
import ui.AppFonts

/** Secondary-coloured hint line of the coupon entry block. */
@Composable
fun CouponText(text: String) {
  // Size, weight and font family are forced on top of body2, so the hint keeps the same look
  // whatever the theme's body2 defines.
  Text(
    text = text,
    color = AppColors.TextSecondary,
    style = MaterialTheme.typography.body2.copy(
      fontSize = 13.sp,
      fontWeight = FontWeight.Normal,
      fontFamily = AppFonts.Default
    )
  )
}

/**
 * Asks whether to take the coupon off the basket: OK sends ConfirmRemoving (the view model reads
 * the coupon id from the state), Cancel sends Retry like dismissing the dialog. Both are disabled
 * while a removal runs.
 */
@Composable
fun RemoveCouponConfirmContent(couponState: CouponState, events: (CouponAction) -> Unit, couponId: Long) {
  Column(modifier = Modifier.padding(24.dp)) {
    Text(
      text = stringResource(R.string.coupons_remove_coupon_title),
      color = AppColors.TextPrimary,
      style = MaterialTheme.typography.h6.copy(fontFamily = AppFonts.Default)
    )
    // Arrangement.End pushes both buttons to the right edge, with Cancel placed before OK.
    Row(
      modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
      horizontalArrangement = Arrangement.End
    ) {
      // Both buttons are disabled while isRemovingCoupon is true, so neither a second
      // ConfirmRemoving nor a Retry can be sent during a removal that is already running.
      TextButton(onClick = { events(CouponAction.Retry) }, enabled = !couponState.isRemovingCoupon) {
        CancelButtonContent()
      }
      Button(
        onClick = { events(CouponAction.ConfirmRemoving()) },
        enabled = !couponState.isRemovingCoupon,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.Primary)
      ) {
        OkButtonContent()
      }
    }
  }
}
