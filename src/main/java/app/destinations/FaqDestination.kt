/*
 * Shows the FAQ screen with the current FaqViewModel state from Koin. Its only navigation case,
 * BaseModel.DefaultInstance, pops back with navigateUp, and every other value is ignored.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.faq.FaqViewModel
import faq.FaqScreen
import org.koin.androidx.compose.koinViewModel

object FaqDestination : ComposeNavScreen() {

    const val TITLE = "FAQ"
    const val ROUTE = "faq"

    /**
     * route holds the upper-case TITLE and screenName the lower-case ROUTE.
     */
    override val route: String = TITLE
    override val screenName: String = ROUTE

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)

        val viewModel: FaqViewModel = koinViewModel()
        FaqScreen(
            state = viewModel.state.value,
            navigationClicks = {
                when (it) {
                    is BaseModel.DefaultInstance -> navController.navigateUp()
                }
            }
        )
    }
}
