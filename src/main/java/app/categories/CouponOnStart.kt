/*
 * Shows a bottom-sheet popup offering a starting coupon code, plus a second popup for a
 * confirmation snackbar. CouponOnStartDialog keeps a remembered showSnackbar flag and coroutine
 * scope. Tapping the code row hands both to SetFlagAndLaunchReset, and while the flag is true the
 * second popup renders CouponSnackbar. The dimmed backdrop, the popup's dismiss request and the
 * cancel label all call onFinish, while the main button calls onUseCode, so the caller decides
 * what closing or using the code means.
 */
package app.categories

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.theme.AppFontFamily
import app.theme.BodyTextColor
import app.theme.CouponBackgroundColor
import app.theme.CouponCodeColor
import app.theme.HeaderTextColor
import app.theme.SnackbarBackgroundColor
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import com.valtalia.app.R

@Composable
fun CouponOnStartDialog(
    onFinish: () -> Unit,
    onUseCode: () -> Unit,
) {
    // Starts false, so the snackbar popup is absent on first show. The shown code changes the flag
    // only by passing it to the code row's click handler and in the snackbar's dismiss request.
    val showSnackbar = remember { mutableStateOf(false) }
    // Remembered, so the same scope, tied to this composable's lifetime, is handed to the click
    // handler across recompositions. Its coroutines are cancelled when the dialog leaves
    // composition.
    val scope = rememberCoroutineScope()

    // Focusable, so it takes key input. A back press, like a tap outside its bounds, raises
    // onDismissRequest and so calls onFinish.
    Popup(
        alignment = Alignment.BottomCenter,
        onDismissRequest = { onFinish() },
        properties = PopupProperties(focusable = true, dismissOnClickOutside = true),
    ) {
        // dimmed background, tapping it closes the popup
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color.Black.copy(alpha = 0.3f),
                    shape = RectangleShape
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 0.dp),
                    onClick = { onFinish() }
                )
        ) {
            // Anchored to the bottom of the full-size backdrop. The background comes before the
            // padding, so the 18dp and 24dp insets fall inside the white area with its rounded top
            // corners.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                    )
                    .padding(horizontal = 18.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // title
                Text(
                    text = stringResource(R.string.coupon_on_start_header),
                    color = HeaderTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.05.em,
                    lineHeight = 28.sp,
                )

                // coupon image
                Spacer(modifier = Modifier.height(16.dp))
                // Decorative, so contentDescription is null and accessibility services skip it.
                Image(
                    painter = painterResource(id = R.drawable.free_initial_coupon),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(16.dp))

                // main content
                Text(
                    text = stringResource(R.string.coupon_on_start_title),
                    color = BodyTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.09.em,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
                Spacer(modifier = Modifier.height(16.dp))

                // coupon label
                Text(
                    text = stringResource(R.string.coupon_on_start_label),
                    color = BodyTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.09.em,
                    lineHeight = 21.sp,
                )
                // The 6dp gap here, against 16dp above, places the label closer to the code row
                // than to the body text.
                Spacer(modifier = Modifier.height(6.dp))

                // coupon code row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = CouponBackgroundColor,
                            shape = RoundedCornerShape(10.dp)
                        )
                        .clickable(onClick = SetFlagAndLaunchReset(showSnackbar, scope)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // coupon code
                    Text(
                        text = "WITAJWSKLEPIE",
                        modifier = Modifier.padding(vertical = 15.dp),
                        color = CouponCodeColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        letterSpacing = 0.09.em,
                        lineHeight = 21.sp,
                    )
                    // A fixed 12dp sits between the code text and the icon; the Row centers the
                    // two as one group.
                    Spacer(modifier = Modifier.width(12.dp))

                    // copy icon
                    Icon(
                        painter = painterResource(R.drawable.ic_copy),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = CouponCodeColor
                    )
                }
                // The button sits 24dp below the code row. The cancel label then gets 8dp above
                // and 8dp below, and that last 8dp adds to the column's 24dp bottom padding for
                // 32dp at the sheet's edge.
                Spacer(modifier = Modifier.height(24.dp))

                // button
                ActionButton(
                    text = stringResource(R.string.coupon_on_start_use),
                    onClick = { onUseCode() }
                )

                // cancel
                Spacer(modifier = Modifier.height(8.dp))
                // Cancel calls the same onFinish as the backdrop tap and the dismiss request, so
                // the caller cannot tell these closing paths apart.
                LabelButton(
                    text = stringResource(R.string.all_cancel),
                    onClick = { onFinish() }
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }

    // Reading showSnackbar.value subscribes this composable to the flag, so a change recomposes it
    // and adds or removes the second popup.
    if (showSnackbar.value) {
        // With dismissOnClickOutside false, taps elsewhere leave the snackbar up. Because it is
        // focusable, a back press still raises the dismiss request that clears the flag.
        Popup(
            alignment = Alignment.BottomCenter,
            onDismissRequest = { showSnackbar.value = false },
            properties = PopupProperties(focusable = true, dismissOnClickOutside = false),
        ) {
            CouponSnackbar()
        }
    }
}

@Composable
fun CouponSnackbar() {
    // Modifier order matters here. The first 50dp vertical padding lies outside the background as
    // empty margin, while the later 16dp by 14dp padding is inside the colored shape. So the
    // colored box is content height plus 28dp, and the whole row is that plus another 100dp.
    Row(
        modifier = Modifier
            .padding(vertical = 50.dp)
            .background(
                color = SnackbarBackgroundColor,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_tick_icon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.White
        )
        // The text's 9dp start padding is the only gap between icon and text, since
        // Arrangement.Center adds no spacing of its own.
        Text(
            text = stringResource(R.string.coupon_on_start_snackbar),
            modifier = Modifier.padding(start = 9.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
        )
    }
}
