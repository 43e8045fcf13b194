package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.ComposeNavScreen
import app.productdetails.ProductDetailsRoute

/**
 * The product details screen, opened by EAN, e.g. "PRODUCT/5901234123457".
 */
object ProductDestination : ComposeNavScreen() {

    const val ARG_EAN = "PRODUCT_EAN"

    override val route: String = "PRODUCT"

    // ComposeNavScreen sends no screen view event for "product".
    override val screenName: String = "product"

    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "$route/{$ARG_EAN}",
            arguments = listOf(navArgument(ARG_EAN) { type = NavType.StringType }),
        )

    fun buildRoute(ean: String): String = "$route/$ean"

    fun destinationRoute(ean: String): String = buildRoute(ean)

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        ProductDetailsRoute(navController, args.arguments?.getString(ARG_EAN).orEmpty())
    }
}
