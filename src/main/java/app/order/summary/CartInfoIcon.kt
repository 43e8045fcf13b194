/*
 * Wraps the cart-active popup content in a raised card with 10.dp rounded corners, 4.dp elevation
 * and the popup background color; callers set its placement through modifier.
 */
package app.order.summary

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.SearchDividerStyle

@Composable
fun CartInfoIcon(
    modifier: Modifier = Modifier
) = Surface(
    modifier = modifier,
    shape = RoundedCornerShape(10.dp),
    color = SearchDividerStyle.popupBackground,
    elevation = 4.dp,
    content = activePopupLambda
)
