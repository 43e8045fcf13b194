/*
 * Content of the clear-cart confirmation surface, whose layout switches on state.isClearingBasket.
 * Before clearing, it shows a title, a confirmation message, the clear button and a cancel button.
 * While clearing, it replaces the title with a progress message, drops the message and the cancel
 * button, shows a spinner and disables the clear button. Clicks are reported only as CouponEvent
 * values through onEvent; the clearing itself and the flag change happen outside this class.
 */
package app.basket7

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.BasketState
import app.home.CouponEvent
import app.ui.buttons.LabelButton
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

internal class ClearCartSurfaceContent(
    private val state: BasketState,
    private val onEvent: (CouponEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The surface has 16dp rounded corners and 8dp tonal elevation, and holds a top-aligned,
        // start-aligned column with 24dp padding.
        Surface(
            shape = RoundedCornerShape(
                16.dp
            ),
            tonalElevation = 8.dp
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The flag is read once per composition, so every branch below agrees on the same
                // phase.
                val isClearingCart = state.isClearingBasket

                // The title shows the clearing progress message while clearing, and the clear-cart
                // title otherwise.
                Text(
                    text = stringResource(
                        if (isClearingCart)
                            R.string.cart_clearing_cart_dialog_message
                        else
                            R.string.cart_clear_cart_dialog_title
                    ),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.fontFamily
                    ),
                )

                // The confirmation prompt appears only before clearing starts; its 16dp top and
                // 24dp bottom padding separate the title from the buttons.
                if (!isClearingCart) {
                    Text(
                        text = stringResource(
                            R.string.cart_confirm_clear_cart_dialog_message
                        ),
                        modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fontFamily
                        ),
                    )
                }

                // Same spinner layout as the alcohol removal dialog: a 50dp indicator between two
                // spacers with 15dp padding.
                if (isClearingCart) {
                    Spacer(
                        modifier = Modifier
                            .padding(15.dp)
                    )
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(50.dp),
                        color = SearchDividerStyle.progressIndicatorColor
                    )
                    Spacer(
                        modifier = Modifier
                            .padding(15.dp)
                    )
                }

                // The clear button stays on screen while clearing but is disabled, so ClearCoupon
                // cannot be sent again until the flag clears; its label comes from
                // ClearCartButtonHolder.
                Button(
                    onClick = { onEvent(CouponEvent.ClearCoupon) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isClearingCart,
                    shape = RoundedCornerShape(
                        8.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = SearchDividerStyle.buttonContainerColor
                    ),
                    content = { ClearCartButtonHolder.clearCartButton() }
                )
                // Cancel sends OnBackClicked and is removed entirely while clearing, so this
                // surface offers no way to back out mid-operation.
                if (!isClearingCart) {
                    LabelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 8.dp,
                            ),

                        text = stringResource(R.string.all_cancel),
                        onClick = { onEvent(CouponEvent.OnBackClicked) },
                        enabled = !isClearingCart
                    )
                }
            }
        }
    }
}
