/*
 * Draws one row from BasketState. The count is the size of productDisplayables, and the link's tap
 * goes up through onEvent, so the row keeps no state.
 */
package app.basket7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.BasketState
import app.home.CouponEvent
import com.valtalia.app.R
import ui.SectionTitleGrey
import ui.textColor

/**
 * The header above the basket's products: how many there are and the clear-basket link, which
 * asks the view model to open its confirmation dialog.
 */
object CartScreen {
    @Composable
    fun showCartContent(state: BasketState, onEvent: (CouponEvent) -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The product count fills the header string, so three products give the header with 3.
            Text(
                stringResource(R.string.cart_products_header, state.productDisplayables.size),
                color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold
            )
            // Takes the free width so the link sits at the far right.
            Spacer(Modifier.weight(1f))
            // With no products only the header shows, with 0, and nothing is offered to clear.
            if (state.productDisplayables.isNotEmpty()) {
                // A tap only sends CouponEvent.OnAddMoreProductsClicked to the caller; the row
                // does nothing else.
                Text(
                    stringResource(R.string.cart_clear_cart_dialog_btn),
                    modifier = Modifier.clickable { onEvent(CouponEvent.OnAddMoreProductsClicked) },
                    color = SectionTitleGrey, fontSize = 13.sp
                )
            }
        }
    }
}
