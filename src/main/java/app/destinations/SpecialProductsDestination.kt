/*
 * Registers a screen whose route carries a single products-type label and turns that label back
 * into a RecommendationSource. The source is then handed to a BasketViewModel, whose state drives
 * AgeVerificationScreen. Navigation clicks are mapped inline to back, product and address-form
 * routes. onError redirects the same two exception types to the basket or the address list.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.addresses.ui.AgeVerificationScreen
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.basket3.BasketViewModel
import app.errors2.ThrottledErrorListException
import app.error.ClipNotFoundException
import app.navigation.ProfileNavigation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import product.ui.RecommendationSource

object SpecialProductsDestination : ComposeNavScreen() {
    override val route: String
        get() = ROUTE_PREFIX
    override val screenName: String
        get() = ROUTE_NAME
    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            "$ROUTE_PREFIX/{PRODUCTS_TYPE}",
            listOf(
                navArgument("PRODUCTS_TYPE") { type = NavType.StringType },
            )
        )

    /**
     * Content decodes this segment. The three fixed strings map back to their sources, and any
     * other text becomes RecommendationSource.Ean, so an EAN label survives the round trip
     * unchanged.
     */
    fun buildRoute(productsType: RecommendationSource): String {
        return "$ROUTE_PREFIX/${productsType.label}"
    }

    private const val ROUTE_PREFIX = "SPECIAL_PRODUCTS"
    private const val ROUTE_NAME = "special_products_view"
    override fun onError(
        ex: Exception,
        navController: NavHostController
    ) {
        // These are two separate ifs; any other exception type leaves navigation untouched.
        if (ex is ThrottledErrorListException) {
            navController.navigate(BasketScreen.basketRoute)
        }
        if (ex is ClipNotFoundException) {
            navController.navigate(AddressesListDestination.name)
        }
    }

    @Composable
    override fun Content(
        navController: NavHostController,
        args: NavBackStackEntry,
    ) {
        super.Content(navController, args)
        val viewModel: BasketViewModel = koinViewModel(parameters = {
            parametersOf(args.arguments?.getString("PRODUCTS_TYPE")?.let {
                when (it) {
                    "SUGGESTED" -> RecommendationSource.Suggested
                    "BESTSELLERS" -> RecommendationSource.Bestsellers
                    "VALTALIA_RECOMMENDATION" -> RecommendationSource.StoreRecommendation
                    else -> RecommendationSource.Ean(it)
                }
            })
        })

        AgeVerificationScreen(
            state = viewModel.state.value,
            onAgeVerificationCallback = viewModel.eventsFlow,
            events = viewModel::onTriggerEvent,
            navigationClicks = { nav ->
                when (nav) {
                    is BaseModel.DefaultInstance -> navController.navigateUp()

                    is ProfileNavigation.ProfileNavigationEan -> {
                        // Reuses ProductDestination's builder so the product route format is
                        // defined in one place.
                        navController.navigate(ProductDestination.buildRoute(nav.ean))
                    }

                    // ProfileNavigationBack opens the add-address route rather than popping the
                    // back stack.
                    ProfileNavigation.ProfileNavigationBack -> {
                        navController.navigate(AddAddressDestination.routeFor())
                    }
                }
            }
        )
    }

}
