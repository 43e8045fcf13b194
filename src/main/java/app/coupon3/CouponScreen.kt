/*
 * Draws the coupon entry section: a hint line, a row with a code field and an activate button, and
 * a closing divider. It keeps no state of its own. The field's text and error come from
 * CouponState, and user input goes back through the events callback as a CouponAction. Typing
 * sends UpdateCode, while both the keyboard's Done key and the button send Initialize and clear
 * focus. Typed text only appears once the caller passes the updated state back in, since the field
 * always displays couponState.query.
 */
package app.coupon3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.checkout.CouponAction
import app.checkout.CouponState
import app.coupon3.CouponButtons.ActivateButtonContent
import theme.AppColors
import app.ui.search.SearchAnimatedTextField
import com.valtalia.app.R

@Composable
fun CouponContent(
  couponState: CouponState,
  events: (CouponAction) -> Unit
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(Color.White),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 5.dp)
    ) {
      CouponText(
        text = stringResource(R.string.coupons_entering_hint)
      )
    }
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
    ) {
      // Only code.text reaches the field, so any selection held in the state's TextFieldValue is
      // not passed on. Each keystroke is wrapped in a fresh TextFieldValue that carries just the
      // string.
      CouponCodeField(
        code = couponState.query,
        events = events,
        couponState = couponState
      )
      // Padding on an empty Spacer gives it 4 + 4 = 8 dp of width, which is the gap between the
      // field and the button.
      Spacer(modifier = Modifier.padding(horizontal = 4.dp))
      // The button keeps its own size, and the field's weight(1f) lets it take whatever width is
      // left in the row.
      ActivateCouponButton(events)
    }
    Divider(
      modifier = Modifier.padding(vertical = 24.dp),
      color = AppColors.Separator,
      thickness = 1.dp
    )
  }
}

@Composable
private fun RowScope.CouponCodeField(
  code: TextFieldValue,
  events: (CouponAction) -> Unit,
  couponState: CouponState
) {
  // The focus manager is read during composition so the Done handler can clear focus later, which
  // hides the keyboard.
  val focusManager = LocalFocusManager.current
  val hint = stringResource(R.string.coupons_search_hint)
  // The field shows the error message of the last activation while one is set.
  SearchAnimatedTextField(
    modifier = Modifier.weight(1f),
    text = code.text,
    placeholder = hint,
    error = couponState.errorMessage.toString(),
    isActive = !couponState.errorMessage.isNullOrEmpty(),
    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    keyboardActions = KeyboardActions(
      onDone = {
        events(CouponAction.Initialize)
        focusManager.clearFocus()
      }
    ),
    shouldFocusAndShowKeyboard = true,
    onValueChange = { query ->
      events(CouponAction.UpdateCode(TextFieldValue(query)))
      },
  )
}

/**
 * The button has no RowScope receiver, so it can be placed outside a Row, unlike the code field,
 * which needs RowScope for weight.
 */
@Composable
fun ActivateCouponButton(
  events: (CouponAction) -> Unit,
) {
  val focusManager = LocalFocusManager.current
  // The button is always enabled, so Initialize is sent even when the code is empty. Focus is
  // cleared before the event is sent, which is the reverse of the Done key's order.
  Button(
    onClick = {
      focusManager.clearFocus()
      events(CouponAction.Initialize)
    },
    modifier = Modifier.padding(top = 10.dp),
    enabled = true,
    shape = RoundedCornerShape(8.dp),
    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.Primary)
  ) {
    // A Button's content lambda runs in RowScope, which is what allows the RowScope extension to
    // be called here.
    ActivateButtonContent()
  }
}
