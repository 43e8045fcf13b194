/*
 * Composable pieces for basket dialogs: a shared bold label for the clear-cart button, and a modal
 * dialog asking the user to remove alcohol products. The dialog reads BasketState and reports the
 * user's choice as a CouponEvent. While state.isClearingAlcoholProducts is true, it shows a
 * spinner and disables both buttons.
 */
package app.basket7

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.BasketState
import app.home.CouponEvent
import app.dialog.DialogEvent
import app.dialog.InfoDialog
import com.valtalia.app.R
import ui.SearchDividerStyle

/**
 * Holds the clear-cart label as a composable lambda so other dialog content, such as
 * ClearCartSurfaceContent, can reuse it as button content.
 */
internal object ClearCartButtonHolder {
    val clearCartButton: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.cart_clear_cart_dialog_clear_cart_button_label),
            fontSize = 16.sp,
            fontFamily = FontFamily.Default,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = SearchDividerStyle.buttonLabelColor,
                fontWeight = FontWeight.Bold
            ),
        )
    }
}

internal object AlcoholRemovalDialogs {
    @Composable
    fun showRemoveAlcoholDialog(
        state: BasketState, events: (CouponEvent) -> Unit
    ) {
        // Back presses and outside taps cannot close this dialog, so it only closes through its
        // two buttons, and both are disabled while clearing runs.
        InfoDialog(
            title = stringResource(R.string.remove_alcohol_products_from_basket_dialog_title),
            message = stringResource(R.string.remove_alcohol_products_from_basket_dialog_subtitle),
            confirmLabel = stringResource(R.string.remove_alcohol_products_from_basket_dialog_remove),
            extraContent = {
                if (state.isClearingAlcoholProducts) {
                    // A spinner sits between two spacers with 15dp padding, and it appears only
                    // while alcohol products are being cleared.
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
            },
            dismissLabel = stringResource(R.string.remove_alcohol_products_from_basket_dialog_adult_confirmation),
            confirmEnabled = state.isClearingAlcoholProducts.not(),
            dismissEnabled = state.isClearingAlcoholProducts.not(),
            dismissOnBack = false,
            dismissOnClickOutside = false
        ) {
            // Confirm, shown with the remove label, sends DismissDialog; Dismiss, shown with the
            // adult confirmation label, sends OnCloseBottomSheet; any other dialog event is
            // ignored.
            when (it) {
                DialogEvent.Confirm -> events(CouponEvent.DismissDialog)
                DialogEvent.Dismiss -> events(CouponEvent.OnCloseBottomSheet)
                else -> Unit
            }
        }
    }
}
