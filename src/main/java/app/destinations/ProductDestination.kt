package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.ComposeNavScreen
import app.navigation.SettingsNavigation
import app.product.ProductDetailViewModel
import app.base.BaseModel
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import product.ui.AgeVerificationScreen
import product.ui.RecommendationSource

/**
 * The product screen, opened by EAN, e.g. "PRODUCT/5901234123457": `product/ui`'s screen (AgeVerificationScreen:
 * the product's card, the age check's answers, the also-bought and suggested rows) over `ProductDetailViewModel`
 * (one per EAN, so two product screens on the back stack keep their own state). Its details link opens
 * `ProductDetailsDestination`, a row's "view all" the special products list.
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
        val ean = args.arguments?.getString(ARG_EAN).orEmpty()
        val viewModel: ProductDetailViewModel = koinViewModel(key = ean, parameters = { parametersOf(ean) })
        AgeVerificationScreen(
            state = viewModel.uiState.value,
            onAgeVerificationCallback = viewModel.events.filterIsInstance(),
            events = viewModel::onEvent,
            navigationClicks = { navigation ->
                when (navigation) {
                    is BaseModel.DefaultInstance -> navController.navigateUp()
                    // the address dialog's "add address"
                    SettingsNavigation.SettingsNavigationBack -> navController.navigate(AddAddressDestination.buildRoute())
                    is SettingsNavigation.SettingsNavigationEan -> navController.navigate(ProductDetailsDestination.buildRoute(navigation.ean))
                    is SettingsNavigation.SettingsNavigationCode -> navController.navigate(buildRoute(navigation.ean))
                    is SettingsNavigation.SettingsNavigationLink ->
                        navController.navigate(SpecialProductsDestination.buildRoute(RecommendationSource.Ean(navigation.ean)))
                    SettingsNavigation.SettingsNavigationHome ->
                        navController.navigate(SpecialProductsDestination.buildRoute(RecommendationSource.Suggested))
                }
            },
        )
    }
}
