package app.destinations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.ComposeNavScreen
import app.navigation.SettingsNavigation
import app.product.ProductDetailViewModel
import app.addresses2.showAddAddressScreen
import app.product.ProductEvent
import app.search3.TopBar
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import product.ui.ProductDetailsContent

/**
 * The product screen, opened by EAN, e.g. "PRODUCT/5901234123457": `product/ui`'s product card over
 * `ProductDetailViewModel` (one per EAN, so two product screens on the back stack keep their own
 * state), with its basket stepper and favourite toggle. Its details link opens `ProductDetailsDestination`.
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
        val state = viewModel.uiState.value
        // product/ui's own screen (AgeVerificationScreen) is not built: its top bar, the product's
        // card and the address dialog, as that screen draws them.
        if (state.openAddressNotProvidedDialog) {
            showAddAddressScreen(
                onAddAddressClicked = {
                    viewModel.onEvent(ProductEvent.ConfirmEvent)
                    navController.navigateUp()
                },
                onCloseClicked = { viewModel.onEvent(ProductEvent.ConfirmEvent) },
            )
        }
        Column(modifier = Modifier.fillMaxSize().background(theme.BackgroundColor)) {
            TopBar(title = "", onBackClick = { navController.navigateUp() })
            ProductDetailsContent(uiState = state, onItemClick = viewModel::onEvent) { navigation ->
                if (navigation is SettingsNavigation.SettingsNavigationEan) {
                    navController.navigate(ProductDetailsDestination.buildRoute(navigation.ean))
                }
            }
        }
    }
}
