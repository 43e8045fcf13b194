/*
 * Registers the LATEST_DEALS route, rendering SideMenuContent from a StoriesViewModel's state with
 * two function objects. Sheet events replace the state wholesale: Shown wraps it in
 * ResetStateUpdate and Dismissed wraps it in ClearStateUpdate. A DefaultInstance navigation click
 * pops the back stack.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.state2.ClearStateUpdate
import app.state2.SheetState
import app.state2.ResetStateUpdate
import app.state2.StoriesViewModel
import org.koin.androidx.compose.koinViewModel
import sidemenu.SideMenuContent

object LatestDealsDestination : ComposeNavScreen() {
    private val routeName: String = "LATEST_DEALS"
    private val eventName: String = "latest_deals"

    override val route: String = routeName
    override val screenName: String = eventName

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        val viewModel: StoriesViewModel = koinViewModel()

        SideMenuContent(
            state = viewModel.state.value,
            events = LatestDealsEventForwarder(viewModel),
            navigationClicks = LatestDealsPopBackHandler(navController),
        )
    }

    class LatestDealsEventForwarder(private val viewModel: StoriesViewModel) : (SheetState) -> Unit {
        override fun invoke(event: SheetState) {
            // Each update wraps the current state, so the new value is derived from the old one,
            // and any other SheetState case leaves the state unchanged.
            if (event is SheetState.Shown) viewModel.state.value = ResetStateUpdate(viewModel.state.value)
            else if (event is SheetState.Dismissed) viewModel.state.value = ClearStateUpdate(viewModel.state.value)
        }
    }

    class LatestDealsPopBackHandler(private val navController: NavHostController) : (BaseModel) -> Unit {
        override fun invoke(destination: BaseModel) {
            // Other BaseModel values are ignored.
            if (destination is BaseModel.DefaultInstance) navController.popBackStack()
        }
    }
}
