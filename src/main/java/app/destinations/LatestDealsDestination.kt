package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.core.update
import app.state2.ClearStateUpdate
import app.state2.LatestDealsEvent
import app.state2.ResetStateUpdate
import app.state2.StoriesViewModel
import org.koin.androidx.compose.koinViewModel
import sidemenu.SideMenuScreen

object LatestDealsDestination : ComposeNavScreen() {
    private val routeName: String = "LATEST_DEALS"
    private val eventName: String = "latest_deals"

    override val route: String = routeName
    override val screenName: String = eventName

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        val viewModel: StoriesViewModel = koinViewModel()

        // Reads the state value during composition, so a state change recomposes this menu.
        SideMenuScreen.SideMenuContent(
            state = viewModel.state.value,
            updateSheet = LatestDealsEventForwarder(viewModel),
            back = LatestDealsPopBackHandler(navController),
        )
    }

    class LatestDealsEventForwarder(private val viewModel: StoriesViewModel) : (LatestDealsEvent) -> Unit {
        override fun invoke(event: LatestDealsEvent) {
            // Shown resets the state and Dismissed clears it; any other event leaves the state
            // unchanged.
            if (event == LatestDealsEvent.Shown) viewModel.state.update(ResetStateUpdate)
            else if (event == LatestDealsEvent.Dismissed) viewModel.state.update(ClearStateUpdate)
        }
    }

    class LatestDealsPopBackHandler(private val navController: NavHostController) : (BaseModel) -> Unit {
        override fun invoke(destination: BaseModel) {
            // Only the default model pops the back stack; any other value is ignored.
            if (destination is BaseModel.DefaultInstance) navController.popBackStack()
        }
    }
}
