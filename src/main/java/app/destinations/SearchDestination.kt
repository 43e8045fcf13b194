/*
 * Shows the search screen, optionally seeded with text passed as the SEARCH_TEXT_DEEPLINK query
 * argument. createRoute encodes the text and wraps it in braces, composableSettings declares the
 * optional argument with an empty default, and Content unwraps it and passes it to a Koin-created
 * SearchViewModel. Search state and events flow between SearchContent and the view model.
 * Navigation events open a product page by EAN, open the add-address screen, or go back, and
 * onError redirects two specific exception types to other destinations.
 */
package app.destinations

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.ComposeNavScreen
import app.base.BaseModel
import app.errors2.ThrottledErrorListException
import app.error.ClipNotFoundException
import app.navigation.PaymentNavigation
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.search.SearchContent
import app.search2.SearchViewModel

object SearchDestination : ComposeNavScreen() {
    override val route: String = "SEARCH"
    override val screenName: String = "search_view"

    @Composable
    override fun Content(
        navController: NavHostController,
        navBackStackEntry: NavBackStackEntry
    ) {
        super.Content(navController, navBackStackEntry)
        // When the query argument is absent its empty default applies, and a null bundle falls
        // back to an empty string, so the view model always receives a non-null String.
        val viewModel: SearchViewModel = koinViewModel(parameters = {
            // createRoute wraps the search text in braces, so they are stripped here
            val ean =
                navBackStackEntry.arguments?.getString("SEARCH_TEXT_DEEPLINK")
                    ?.replace("{", "")?.replace("}", "") ?: ""

            parametersOf(ean)
        })
        SearchContent(
            searchState = viewModel.uiState.value,
            onAgeVerificationSuccess = viewModel.eventFlow,
            events = { event ->
                viewModel.onTriggerEvent(event)
            },
            navController = navController,
        ) { event ->
            when (event) {
                is PaymentNavigation.PaymentNavigationEan -> {
                    navController.navigate(
                        route = ProductDestination.buildRoute(
                            ean = event.ean
                        )
                    )
                }
                PaymentNavigation.PaymentNavigationBack -> {
                    navController.navigate(AddAddressDestination.buildRoute())
                }
                is BaseModel.DefaultInstance -> {
                    navController.navigateUp()
                }
            }
        }
    }

    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "$route?SEARCH_TEXT_DEEPLINK={SEARCH_TEXT_DEEPLINK}",
            arguments = listOf(
                navArgument(name = "SEARCH_TEXT_DEEPLINK") {
                    type = NavType.StringType
                    defaultValue = ""
                },
            )
        )

    /**
     * The two checks are independent ifs, and any other exception type leads to no navigation from
     * here.
     */
    override fun onError(exception: Exception, navController: NavHostController) {
        if (exception is ThrottledErrorListException) {
            navController.navigate(BasketScreen.basketRoute)
        }
        if (exception is ClipNotFoundException) {
            navController.navigate(AddressesListDestination.name)
        }
    }

    fun createRoute(
        searchText: String
    ) = "$route?SEARCH_TEXT_DEEPLINK={${Uri.encode(searchText)}}"
}
