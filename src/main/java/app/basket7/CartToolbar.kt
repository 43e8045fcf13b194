/*
 * Builds a flat white TopAppBar with a fixed title. Each of its two actions appears only while its
 * own condition holds, so with neither the action area is empty. When both show, the Picodi mark
 * stands left of the orders link.
 */
package app.basket7

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseModel
import app.home.PicodiOption
import app.navigation.NavigationRoute
import com.valtalia.app.R
import ui.textColor

/**
 * The basket's top bar: its title, the Picodi mark once the cashback offer is accepted, and a link
 * to the orders list while an order is in progress.
 */
@Composable
fun showCartToolbar(
    navigationClicks: (BaseModel) -> Unit,
    isActiveOrder: Boolean,
    picodiSelectedOption: PicodiOption
) {
    // Elevation 0 leaves the bar without a shadow.
    TopAppBar(
        title = {
            Text(stringResource(R.string.cart_title), color = textColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        },
        backgroundColor = Color.White,
        elevation = 0.dp,
        actions = {
            if (picodiSelectedOption == PicodiOption.ACCEPTED) {
                // Decorative only, with no content description and no click.
                Image(painterResource(R.drawable.picodi), contentDescription = null, modifier = Modifier.padding(end = 8.dp).size(24.dp))
            }
            if (isActiveOrder) {
                // The toolbar does not navigate itself. It passes NavigateToOrders to
                // navigationClicks, which the basket route maps to the orders list.
                TextButton(onClick = { navigationClicks(NavigationRoute.NavigateToOrders) }) {
                    Text(stringResource(R.string.order_in_progress_short), color = textColor)
                }
            }
        }
    )
}
