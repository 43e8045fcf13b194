/*
 * Registers the product details screen, whose route carries one string argument, the EAN.
 * buildRoute makes the concrete path, and Content reads the EAN back from the back-stack entry and
 * passes it, together with the nav controller, to ProductDetailsRoute.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.ComposeNavScreen
import app.productdetails.ProductDetailsRoute

/**
 * A product's full details (ingredients, nutrition, allergens ...), opened by EAN from the product
 * screen's details link, e.g. "PRODUCT_DETAILS/5901234123457".
 */
object ProductDetailsDestination : ComposeNavScreen() {

    private const val ARG_EAN = "PRODUCT_EAN"

    override val route: String = "PRODUCT_DETAILS"

    override val screenName: String = "product_details"

    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "$route/{$ARG_EAN}",
            arguments = listOf(navArgument(ARG_EAN) { type = NavType.StringType }),
        )

    fun buildRoute(ean: String): String = "$route/$ean"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        // A missing argument becomes an empty string, so ProductDetailsRoute always receives a
        // non-null EAN.
        ProductDetailsRoute(navController, args.arguments?.getString(ARG_EAN).orEmpty())
    }
}
