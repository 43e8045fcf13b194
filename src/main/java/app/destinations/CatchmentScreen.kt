/*
 * Shows the catchment destination. Its content gets CatchmentViewModel from Koin, reads the view
 * model's current catchment state, and passes that state to the map content. Along with it goes a
 * callback that pops the back stack when the content reports BaseModel.DefaultInstance.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.catchment.CatchmentViewModel
import map.MapScreen as CatchmentContent
import org.koin.androidx.compose.koinViewModel

object CatchmentScreen : ComposeNavScreen() {
    
    private const val NAME = "CATCHMENT"
    private const val ROUTE = "catchment"
    override val route: String get() = NAME
    override val screenName: String get() = ROUTE

    @Composable
    override fun Content(
        navController: NavHostController,
        args: NavBackStackEntry
    ) {
        super.Content(navController, args)
        val viewModel: CatchmentViewModel = koinViewModel()
        // The state is read once per composition and passed down as a value, so the map content
        // gets a snapshot rather than the holder.
        val catchmentUiState = viewModel.catchmentState.value
        val catchmentInteract = CatchmentBackHandler(navController)
        CatchmentContent(catchmentUiState, catchmentInteract)
    }

    /**
     * Any BaseModel other than DefaultInstance is ignored, so only that value navigates back.
     */
    private class CatchmentBackHandler(private val navController: NavHostController) : ((BaseModel) -> Unit) {
        override fun invoke(destination: BaseModel) {
            when (destination) {
                is BaseModel.DefaultInstance -> navController.popBackStack()
                else -> {}
            }
        }
    }
}
