package app.destinations

import address.picker.AddAddressViewModel
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.ComposeNavScreen
import app.places.PlaceDetails
import com.google.gson.Gson
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * The add-address screen. Its [AddressType] says which step of the picker opens first; the
 * ordinal is the route segment and the view model's start step (search, map, details, pin).
 */
object AddAddressDestination : ComposeNavScreen() {
    enum class AddressType {
        SEARCH,
        ADD_POINT,
        DETAILS,
        POINT,
    }

    /** Route segments after the prefix: type ordinal, address id, -1, then two false flags. */
    const val routePrefix = "AddAddress"

    /** Ordering to a pin: the map step with no address yet. */
    fun addressRoute(): String = "$routePrefix/${AddressType.ADD_POINT.ordinal}/0/-1/false/false"

    /** A new address from its search step, as the address list's add entry opens it. */
    fun buildRoute(fromOnboarding: Boolean = false, isFromRecommendations: Boolean = false): String =
        "$routePrefix/${AddressType.SEARCH.ordinal}/0/-1/$fromOnboarding/$isFromRecommendations"

    fun routeFor(): String = buildRoute()

    override val route: String get() = routePrefix
    override val screenName: String get() = "add_address"

    /** Type ordinal, address id (0: none), place details as JSON (anything else: none), then the onboarding and recommendations flags. */
    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "$routePrefix/{TYPE}/{ADDRESS_ID}/{PLACE_DETAILS}/{FROM_ONBOARDING}/{FROM_RECOMMENDATIONS}",
            arguments = listOf(
                navArgument("TYPE") { type = NavType.IntType },
                navArgument("ADDRESS_ID") { type = NavType.LongType },
                navArgument("PLACE_DETAILS") { type = NavType.StringType },
                navArgument("FROM_ONBOARDING") { type = NavType.BoolType },
                navArgument("FROM_RECOMMENDATIONS") { type = NavType.BoolType },
            ),
        )

    /** A new pin at a place picked on the onboarding map: the place travels as JSON. */
    fun navigateTo(navController: NavController, placeDetails: PlaceDetails) =
        navController.navigate("$routePrefix/${AddressType.ADD_POINT.ordinal}/0/${Uri.encode(Gson().toJson(placeDetails))}/true/false")

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        // Type, address id and place details as BundleArgsProvider reads them from the route.
        val viewModel: AddAddressViewModel = koinViewModel(parameters = { BundleArgsProvider(args)() as ParametersHolder })
        AddAddressContent(
            viewModel,
            navigationClicks = { navController.popBackStack() },
            fromOnboarding = args.arguments?.getBoolean("FROM_ONBOARDING") ?: false,
        )
    }
}
