/*
 * Registers a navigation screen whose route carries a category key and an optional subcategory
 * key, and renders the special-category screen with a PromotionViewModel built from those
 * arguments. buildRoute produces routes that match the composable pattern. Screen actions come
 * back either as BaseModel destinations, which navigateTo turns into NavHostController calls, or
 * as Effect values, which handleNavigation resolves, partly by reusing navigateTo. onError sends
 * two specific exception types to the basket or the address list.
 */
package app.destinations

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.category.PromotionViewModel
import app.core.toast
import app.deeplink.onDeepLink
import app.errors2.ThrottledErrorListException
import app.error.ClipNotFoundException
import app.home.sections.SpecialCategoryScreen
import app.navigation.CartNavigation
import app.promo2.Effect
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.inject

object CategoryDestination : ComposeNavScreen() {
    override val route: String
        get() = ROUTE_PREFIX
    override val screenName: String
        get() = ROUTE_NAME
    /**
     * The pattern must match what buildRoute emits, and subCategoryKey falls back to the string
     * "-1" when it is absent from the route.
     */
    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            "$ROUTE_PREFIX/{categoryKey}/{subCategoryKey}",
            listOf(
                navArgument("categoryKey") { type = NavType.StringType },
                navArgument("subCategoryKey") {
                    type = NavType.StringType
                    defaultValue = "-1"
                },
            )
        )

    /**
     * Example: buildRoute(12, null) gives "Category/12/-1"; a null categoryKey is interpolated as
     * the literal text "null".
     */
    fun buildRoute(categoryKey: Long?, subCategoryKey: Long?): String {
        // -1 mirrors the navArgument default, so both a missing and a null subcategory reach the
        // view model as "-1".
        val subCategoryKeyFinal = subCategoryKey ?: -1
        return "$ROUTE_PREFIX/$categoryKey/$subCategoryKeyFinal"
    }

    private const val ROUTE_PREFIX = "Category"
    private const val ROUTE_NAME = "category"
    /**
     * Resolved lazily from Koin the first time handleNavigation opens a product link.
     */
    private val firebaseInstance: Firebase by inject(Firebase::class.java)

    override fun onError(
        ex: Exception,
        navController: NavHostController
    ) {
        // The two checks are independent ifs; exceptions of any other type cause no navigation
        // here.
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
        // Both keys reach the view model as raw strings, not Longs, in the order categoryKey,
        // subCategoryKey, followed by a null third parameter.
        val viewModel: PromotionViewModel =
            koinViewModel(
                parameters = {
                    parametersOf(
                        args.arguments?.getString("categoryKey"),
                        args.arguments?.getString("subCategoryKey"),
                        null
                    )
                }
            )
        SpecialCategoryScreen.Screen(
            state = viewModel.uiState.value,
            actionFlow = viewModel.actionFlow,
            notificationFlow = viewModel.notificationFlow,
            eventHandler = viewModel::onTriggerEvent,
            promoHandler = viewModel::onUiEvent,
            clickHandler = { destination -> navigateTo(destination, navController) },
            promoClickHandler = { navEvent ->
                handleNavigation(navEvent, navController)
            },
            navController = navController,
        )
    }

    /**
     * The default instance pops one screen, a product opens its EAN route, checkout opens the
     * add-address form, and home opens the recommendations route.
     */
    fun navigateTo(destination: BaseModel, navController: NavHostController) {
        when (destination) {
            is BaseModel.DefaultInstance -> navController.navigateUp()
            is CartNavigation.CartNavigationProduct -> navController.navigate(ProductDestination.buildRoute(destination.ean))
            CartNavigation.CartNavigationCheckout -> navController.navigate(
                AddAddressDestination.routeFor()
            )
            // This route is assembled by hand with a trailing "/false" segment rather than through
            // a route builder.
            CartNavigation.CartNavigationHome -> navController.navigate("${RecommendationsDestination.route}/false")
        }
    }

    fun handleNavigation(
        nav: Effect,
        navController: NavHostController
    ) {
        when (nav) {
            is Effect.OpenProduct -> {
                // The ean field is parsed as a URI and resolved through Firebase Dynamic Links;
                // onDeepLink receives the pending task and the controller, with an empty callback.
                val task = firebaseInstance.dynamicLinks
                    .getDynamicLink(Uri.parse(nav.ean))
                task.onDeepLink(navController) {
                }
            }

            is Effect.ShowProduct -> {
                // Delegates to navigateTo so that product routing stays in one place.
                navigateTo(CartNavigation.CartNavigationProduct(nav.ean), navController)
            }

            is Effect.Dismiss -> {
                navController.context.toast("null")
            }
        }
    }

}
