package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.ComposeNavScreen
import app.calnefen.CalneFenRoute

/**
 * The "buy it again" list, opened from the side drawer and the bottom bar.
 */
object CalneFenDestination : ComposeNavScreen() {

    const val ROUTE_NAME = "BUY_IT_AGAIN"

    override val route: String = ROUTE_NAME

    override val screenName: String = "buy_it_again"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        CalneFenRoute(navController)
    }
}
