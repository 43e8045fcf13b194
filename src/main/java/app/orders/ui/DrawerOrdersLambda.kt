package app.orders.ui

import androidx.compose.runtime.Composer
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
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // Skips only when the parameters are reported unchanged (masked bits equal 0b0010) and the
        // composer allows skipping.
        if ((p2 and 0b1011) != 0b0010 || !p1.skipping) {
            TopBar(
                title = stringResource(R.string.drawer_orders),
                onBackClick = {
                    onEvent(if (state.status is OrderStatus.TimedStatus) NavigationEvent.Drawer else BaseModel.DefaultInstance)
                }
            )
        } else p1.skipToGroupEnd()
    }
}
