/*
 * Function object that draws the orders TopBar when invoked in composition. The back action reads
 * the state captured at construction: an order whose status is a TimedStatus sends
 * NavigationEvent.Drawer, and any other status sends BaseModel.DefaultInstance.
 */
package app.orders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.base.BaseModel
import app.navigation.NavigationEvent
import app.order4.OrderDetailsState
import app.order4.OrderStatus
import app.search3.TopBar
import com.valtalia.app.R

class DrawerOrdersLambda(
    private val state: OrderDetailsState,
    private val onEvent: (BaseModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
            TopBar(
                title = stringResource(R.string.drawer_orders),
                onBackClick = {
                    onEvent(if (state.status is OrderStatus.TimedStatus) NavigationEvent.Drawer else BaseModel.DefaultInstance)
                }
            )
    }
}
