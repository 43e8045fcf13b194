/*
 * Builds the welcome-coupon dialog body as a centred column: header, coupon image, a highlighted
 * title, a tappable code row and two buttons. The code row copies the hard-coded code to the
 * clipboard, and the main button sends ActivateWelcomeCoupon with the same code. Both launch a
 * snackbar on the passed ScaffoldState and then call onCloseClick. The dismiss button only calls
 * onCloseClick.
 */
package app.basket7

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import utils.copyToClipboard
import app.core.highlightPhrases
import app.home.CouponEvent
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import theme.AppColors
import app.theme.AppFontFamily as RobotoFont
import kotlinx.coroutines.launch
import com.valtalia.app.R

/**
 * Dialog offering the welcome coupon: the code can be copied or the coupon activated directly.
 */
@Composable
fun CouponDialog(
    events: (CouponEvent) -> Unit,
    scaffoldState: ScaffoldState,
    onCloseClick: () -> Unit
) {
    // The context is captured during composition because the click lambda below is not composable
    // but needs it for getString and the clipboard.
    val context = LocalContext.current
    // This scope is tied to the dialog's place in composition; the click handlers use it because
    // showSnackbar suspends and cannot be called directly from onClick.
    val scope = rememberCoroutineScope()

    val headerStart = stringResource(R.string.coupon_on_start_title)
    // The currency text built with the argument 10 is the phrase made bold inside the title;
    // highlightPhrases takes phrases as a vararg, hence toTypedArray with the spread operator.
    val headerPlaceholders = listOf(stringResource(R.string.all_pln_currency, 10))
    // Highlights the coupon value inside the title
    val annotatedText = headerStart.highlightPhrases(
        SpanStyle(fontWeight = FontWeight.Bold),
        *headerPlaceholders.toTypedArray()
    )
    // Both snackbar messages are resolved here because stringResource can only be called from
    // composable code, not from the onClick lambdas.
    val messageSnackbar = stringResource(R.string.promo_code_copied_cart_finish)
    val snackbarText = stringResource(R.string.promo_code_added_cart_finish)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.guest_coupon_header),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = RobotoFont,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.dp))
        Image(
            painter = painterResource(R.drawable.coupon_10_pln),
            contentDescription = ""
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = annotatedText,
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = RobotoFont,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.coupon_on_start_label),
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = RobotoFont,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(6.dp))
        // In this row, RoundedCornerShape(10) rounds the corners by 10 percent of the size, and
        // clickable comes before padding, so the padded area also reacts to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.couponBackground, RoundedCornerShape(10))
                .clickable {
                    // Copies the coupon code and confirms it with a snackbar
                    scope.launch(block = ApplyPromoCoroutine(scaffoldState, messageSnackbar))
                    // getString is used instead of stringResource because this lambda runs outside
                    // composition; the clipboard label is the same text shown above the row.
                    val label = context.getString(R.string.coupon_on_start_label)
                    // The copied value, the text shown in the row and the code sent on activation
                    // are three separate literals, so a change to one must be made to all three.
                    context.copyToClipboard(label, "WITAJWLISKU")
                    onCloseClick()
                }
                .padding(11.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "WITAJWLISKU",
                style = TextStyle(
                    color = AppColors.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = RobotoFont,
                    textAlign = TextAlign.Center
                )
            )
            Icon(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = "Copy",
                modifier = Modifier.padding(start = 12.dp),
                tint = AppColors.primary
            )
        }
        Spacer(Modifier.height(24.dp))
        // This button copies nothing: it launches the snackbarText message, sends the activation
        // event with the code, and then closes the dialog.
        ActionButton(
            text = stringResource(R.string.coupon_on_start_use),
            onClick = {
                scope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(snackbarText)
                }
                events(CouponEvent.ActivateWelcomeCoupon("WITAJWLISKU"))
                onCloseClick()
            }
        )
        Spacer(Modifier.height(8.dp))
        // Dismissing only calls onCloseClick, so no coupon event is sent and no snackbar is shown.
        LabelButton(
            text = stringResource(R.string.all_dismiss),
            onClick = { onCloseClick() }
        )
    }
}
