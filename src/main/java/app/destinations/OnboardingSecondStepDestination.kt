/*
 * Registers the second onboarding step as a navigation destination routed by its name constant,
 * rendering OnboardingScreen with state from a Koin-provided view model and forwarding user
 * actions to that view model. Navigation events from the screen lead either to phone number input
 * for registration or to the dashboard.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import auth.AuthorizationType
import app.navigation.NavigationEvent
import app.onboarding2.OnboardingScreen
import onboardingviewmodel.OnboardingSecondStepViewModel
import org.koin.androidx.compose.koinViewModel
import app.authorization.navigation.PhoneNumberInputDestination
import app.base.ComposeNavScreen

object OnboardingSecondStepDestination : ComposeNavScreen() {
    override val route: String
        get() = name

    override val screenName: String
        get() = SCREEN_NAME

    /**
     * Always returns false, so this screen reports that no bottom bar is shown.
     */
    fun isBottomBarVisible(): Boolean {
        return false
    }

    const val name = "ONBOARDING_SECOND_STEP"
    const val SCREEN_NAME = "onboarding_second_step"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        val viewModel: OnboardingSecondStepViewModel = koinViewModel()
        OnboardingScreen(
            state = viewModel.state.value,
            handleAction = viewModel::onEventTriggered,
            navigate = {
                when (it) {
                    is NavigationEvent.Registration -> {
                        // Registration events open phone number input, using the route built for
                        // the REGISTRATION authorization type.
                        val authorizationType = AuthorizationType.REGISTRATION
                        navController.navigate(route = PhoneNumberInputDestination.buildRoute(authorizationType))
                    }
                    is NavigationEvent.Dashboard -> {
                        // Dashboard navigation is handed to DashboardDestination, passing false as
                        // its second argument.
                        DashboardDestination.navigateToRoute(navController, false)
                    }
                }
            }
        )
    }
}
