package app.codes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.NavigationRoute
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import openinghours.OpeningState
import ui.Grey5
import ui.textColor

/**
 * The status row under a screen's toolbar: a closed store and an order in progress each show a
 * line (the order line opens the orders list); an id the completed-order flow emits opens that
 * order.
 */
@Composable
fun showStatus(
    state: OpeningState,
    isActiveOrder: Boolean,
    completedOrderCallback: Flow<Long>,
    onNavigate: (NavigationRoute) -> Unit
) {
    LaunchedEffect(completedOrderCallback) {
        completedOrderCallback.collect { orderId -> onNavigate(NavigationRoute.ToOrder(orderId)) }
    }
    if (state is OpeningState.Closed) {
        Text(
            stringResource(R.string.dark_store_close_by_some_reason_dialog),
            modifier = Modifier.fillMaxWidth().background(Color(0xFFE51D20)).padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = 13.sp
        )
    }
    if (isActiveOrder) {
        Text(
            stringResource(R.string.order_in_progress),
            modifier = Modifier.fillMaxWidth().background(Grey5)
                .clickable { onNavigate(NavigationRoute.NavigateToOrders) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = textColor,
            fontSize = 13.sp
        )
    }
}
