/*
 * Composable upsell popup in a padded, centred column: a heading with a close icon, a shopping-bag
 * image, the caller's annotated text and two buttons. Both the close icon and the back button send
 * CouponEvent.ShowBottomSheet with VerificationStep.SuccessStep through onItemEvent, while the
 * checkout button hands basketState and all three callbacks to CheckoutScreen.routeCheckoutEvent.
 * The composable keeps no state of its own, and every action leaves through its callbacks.
 */
package app.basket7

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.BasketState
import app.home.CouponEvent
import app.home.VerificationStep
import com.valtalia.app.R
import app.ui.buttons.ActionButton
import app.ui.buttons.ActionButton as PrimaryButton
import app.base.BaseModel
import theme.AppColors
import ui.AppFonts as AppTypography

/**
 * popupText is drawn as given, so its styled spans are kept; basketState is only read when
 * checkout is clicked.
 */
@Composable
fun UpsellPopup(
    popupText: AnnotatedString,
    onItemEvent: (CouponEvent) -> Unit,
    basketState: BasketState,
    onCheckout: () -> Unit,
    onNavigate: (BaseModel) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The Box keeps the title centred over the full width while the close icon sits at the top
        // end; the title's 48 dp horizontal padding stops its text from running under the icon.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.cart_popup_upsale),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp)
                    .align(Alignment.Center),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = AppColors.headingText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.fontFamily,
                    lineHeight = 25.sp
                )
            )
            // Because padding comes before clickable in the chain, the 12 dp start gap lies
            // outside the tap area.
            Image(
                painter = painterResource(R.drawable.ic_close_circle_filled),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(start = 12.dp)
                    .clickable {
                        // Tapping the icon builds the same event as the back button below, so the
                        // caller gets identical events from both.
                        onItemEvent(

                            CouponEvent.ShowBottomSheet(
                                content = VerificationStep.SuccessStep
                            )
                        )
                    }
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Image(
            painter = painterResource(R.drawable.ic_valtalia_shopping_bag),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = popupText,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppTypography.fontFamily,
                lineHeight = 21.sp
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
        ActionButton(
            text = stringResource(R.string.cart_popup_upsale_back),
            onClick = {
                onItemEvent(
                    CouponEvent.ShowBottomSheet(
                        content = VerificationStep.SuccessStep
                    )
                )
            }
        )
        Spacer(modifier = Modifier.height(12.dp))
        // PrimaryButton is ActionButton under an import alias, so both buttons use the same
        // component.
        PrimaryButton(
            text = stringResource(R.string.cart_checkout_button),
            onClick = { CheckoutScreen.routeCheckoutEvent(basketState, onCheckout, onItemEvent, onNavigate) }
        )

    }

}
