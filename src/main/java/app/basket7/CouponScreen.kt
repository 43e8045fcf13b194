/*
 * Draws the coupon entry sheet: a centered title with an exit icon, a single-line promo code field
 * and a save button, in a column capped at the screen height. The screen reads everything from
 * BasketState and reports back only through events: typing emits OnBottomSheetPromoCodeChange, the
 * icon emits OnTermsClicked and the button emits OnAddPromoCode with the current code. While
 * isCouponLoading is true, the field is disabled and the button label becomes a spinner. Tapping
 * anywhere in the column force-clears keyboard focus through OutsideTouchHandler.
 */
package app.basket7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.BasketState
import app.home.CouponEvent
import ui.AppFonts
import app.ui.search.TextField
import ui.SearchDividerStyle
import com.valtalia.app.R

@Composable
fun CouponScreen(
    focusManager: FocusManager,
    state: BasketState,
    events: (CouponEvent) -> Unit,
) {
    // Screen height in dp, used as the column's maximum height. On an 800 dp screen the sheet can
    // grow from 60 dp to at most 800 dp.
    val heightIn = LocalConfiguration.current.screenHeightDp.toFloat()

    val fillMaxWidth = Modifier.fillMaxWidth()
    val heightIn2 = fillMaxWidth.defaultMinSize(minHeight = 60.dp).heightIn(max = heightIn.dp)
    // Padding comes after the height bounds, so the 60 dp minimum and the screen-height maximum
    // include the 16 dp top and bottom padding.
    val touchOutside = heightIn2
        .padding(horizontal = 20.dp, vertical = 16.dp)
        .pointerInput("TouchOutside") {
            // With the constant key, the gesture block is not restarted on recomposition and keeps
            // the handler built with the first focusManager.
            detectTapGestures(onTap = OutsideTouchHandler(focusManager))
        }

    Column(modifier = touchOutside) {
        Box(modifier = fillMaxWidth) {
            Text(
                text = stringResource(R.string.cart_single_promo_code_section),
                modifier = Modifier.align(Alignment.Center),
                color = SearchDividerStyle.textPrimary,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 25.sp,
                ),
            )

            // Remembered per events instance. Tapping the exit icon emits OnTermsClicked.
            val onTermsClick = remember(events) { { events(CouponEvent.OnTermsClicked) } }
            Icon(
                painter = painterResource(R.drawable.ic_exit),
                contentDescription = null,
                modifier = Modifier.size(32.dp).clickable(onClick = onTermsClick).align(Alignment.TopEnd),
                tint = SearchDividerStyle.iconTint,
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        val modifier = Modifier.padding(top = 5.dp, bottom = 16.dp).fillMaxWidth()
        // The field is editable unless the code is being saved.
        val enabled = !state.isCouponLoading
        val onBottomSheetPromoCodeChange = remember(events) {
            { str: String ->
                // Input is only forwarded while it is shorter than 50 characters
                if (str.length == 0 || str.length < 50) {
                    events(CouponEvent.OnBottomSheetPromoCodeChange(str))
                }
            }
        }

        // The field shows state.couponToAttach, so typed text only appears once the event updates
        // state. A pasted 50-character code is dropped by the check above, and the field keeps its
        // previous text.
        TextField(
            modifier,
            state.couponToAttach,
            onBottomSheetPromoCodeChange,
            stringResource(R.string.coupons_search_hint),
            isError = state.promoCodeError,
            enabled = enabled,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
                onNext = { focusManager.moveFocus(FocusDirection.Down) },
            ),
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(24.dp))

        val modifier2 = Modifier.padding(bottom = 30.dp).fillMaxWidth()
        val alignCenter = modifier2.align(Alignment.CenterHorizontally)

        // Reads state.couponToAttach when clicked, not when the lambda is built; not remembered, so it
        // is recreated each recomposition.
        val onSaveClicked = { events(CouponEvent.OnAddPromoCode(state.couponToAttach)) }

        // The same isCouponLoading flag that disables the field switches this label to a spinner.
        CouponButton(
            modifier = alignCenter,
            onClick = onSaveClicked,
            isLoading = state.isCouponLoading,
            text = stringResource(R.string.all_save),
        )
    }
}

/**
 * Material button with the theme's medium shape, 16 dp padding on every side and fixed colors. Its
 * label comes from ButtonLabelContent, so isLoading swaps the text for a spinner.
 */
@Composable
fun CouponButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isLoading: Boolean,
    text: String,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SearchDividerStyle.buttonBackground,
            contentColor = SearchDividerStyle.buttonContent,
        ),
        contentPadding = PaddingValues(16.dp),
    ) {
        ButtonLabelContent(isLoading, text)()
    }
}
