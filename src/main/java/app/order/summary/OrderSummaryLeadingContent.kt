/*
 * Places the cart info card in the order summary, inset 18.dp at the sides and 15.dp at the top.
 */
package app.order.summary

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun OrderSummaryLeadingContent() {
    CartInfoIcon(modifier = Modifier.padding(start = 18.dp, top = 15.dp, end = 18.dp))
}
