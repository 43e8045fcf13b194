/*
 * Registers the basket tab as a navigation destination under the fixed route "BASKET" and hands
 * the whole screen, with the nav controller, to BasketRoute.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.ComposeNavScreen
import app.basket7.BasketRoute

/**
 * The basket tab; the bottom bar marks it by [basketRoute].
 */
object BasketScreen : ComposeNavScreen() {

    override val route: String = "BASKET"

    /**
     * A getter over route, so it always equals route.
     */
    val basketRoute: String get() = route

    override val screenName: String = "basket_view"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        BasketRoute(navController)
    }
}
