/*
 * Reads the loaded basket from BasketState and draws a label with a weight pair in one row,
 * keeping no state of its own.
 */
package app.basket7

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.PriceFormatter
import app.home.BasketState
import com.valtalia.app.R
import ui.SignUpErrorColor
import ui.textColor

object BasketComponents {
    /**
     * The basket's weight against the most a delivery may carry; red once over it. Nothing while
     * the basket is not loaded or has no limit.
     */
    @Composable
    fun WeightedRow(basketState: BasketState) {
        // Returning early draws nothing, not even an empty row.
        val basket = basketState.basket ?: return
        // A limit of 0 or below hides the row.
        if (basket.maxWeight <= 0f) return
        // Strictly greater, so a basket exactly at its limit (for example 20 of 20) keeps the
        // normal text colour.
        val color: Color = if (basket.totalWeight > basket.maxWeight) SignUpErrorColor else textColor
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 8.dp)) {
            Text(stringResource(R.string.cart_weight), color = color, fontSize = 13.sp)
            // The weighted spacer pushes the value to the row's right edge.
            Spacer(Modifier.weight(1f))
            // Both weights go through the price formatter, so they share its number format.
            Text(
                stringResource(R.string.cart_weight_value, PriceFormatter.formatPrice(basket.totalWeight), PriceFormatter.formatPrice(basket.maxWeight)),
                color = color, fontSize = 13.sp
            )
        }
    }
}
