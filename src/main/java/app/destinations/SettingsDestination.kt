/*
 * Shows the settings screen with a SettingsViewModel from Koin, passing it the current UI state
 * and the view model's event handler. SettingsNavigator maps navigation requests to the plain
 * routes of other destinations. The destination declares no route arguments of its own.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.navigation.NavRoute
import app.settings3.settingsContent
import settings.SettingsViewModel
import org.koin.androidx.compose.koinViewModel

object SettingsDestination : ComposeNavScreen() {
    private const val NAME = "Settings"
    private const val ROUTE = "settings"

    /**
     * The route ("Settings") and screenName ("settings") differ in case, so the two values are not
     * interchangeable.
     */
    override val route: String
        get() = NAME

    override val screenName: String
        get() = ROUTE

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)

        val viewModel = koinViewModel<SettingsViewModel>()
        val state = viewModel.uiState

        val eventHandler = viewModel::onTriggerEvent
        val navigator = SettingsNavigator(navController)
        settingsContent(state = state.value, events = eventHandler, navigation = navigator)
    }

    private class SettingsNavigator(
        private val navController: NavHostController
    ) : (BaseModel) -> Unit {
        override fun invoke(event: BaseModel) {
            // Each NavRoute is matched by type and opens the target destination's route with no
            // arguments. DefaultInstance pops back, and any other event is dropped.
            when (event) {
                is BaseModel.DefaultInstance -> navController.navigateUp()
                is NavRoute.Profile -> navController.navigate(ProfileScreen.route)
                is NavRoute.Addresses -> navController.navigate(AddressesListDestination.route)
                is NavRoute.Language -> navController.navigate(LanguageDestination.route)
                is NavRoute.Consent -> navController.navigate(ConsentDestination.route)
                else -> Unit
            }
        }
    }
}
