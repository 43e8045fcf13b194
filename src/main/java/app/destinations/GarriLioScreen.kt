/*
 * Shows the promo voucher destination. It gets a GarriLioViewModel from Koin with no parameters
 * and passes its state and event handler to GarriLioContent. It pops the back stack only when the
 * content reports a BaseModel.DefaultInstance action, and it ignores every other action.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.ComposeNavScreen
import app.base.BaseModel
import app.promo.GarriLioViewModel
import garrilio.ui.GarriLioContent
import org.koin.androidx.compose.koinViewModel

object GarriLioScreen : ComposeNavScreen() {
    private val ROUTE = "GarriLio"
    private val SCREEN_NAME = "promo_voucher"

    override val route: String = ROUTE
    override val screenName: String = SCREEN_NAME

    @Composable
    override fun Content(
        navController: NavHostController,
        args: NavBackStackEntry
    ) {
        super.Content(navController, args)
        
        val viewModel: GarriLioViewModel = koinViewModel()

        // The state is read as its current value when Content composes.
        GarriLioContent(
            state = viewModel.state.value,
            events = viewModel::onTriggerEvent,
            navigation = { action ->
                when (action) {
                    is BaseModel.DefaultInstance -> navController.popBackStack()
                    else -> {}
                }
            }
        )
    }
}
