/*
 * Builds the start-up destination around a launch Intent: the intent's data string goes into
 * LaunchViewModel as a Koin parameter, and StartScreen receives the view model's result. The
 * destination StartScreen picks leads to onboarding or the dashboard, and the companion caches one
 * instance per intent.
 */
package app.destinations

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import migration.LaunchViewModel
import app.navigation.NavigationEvent
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import startup2.StartScreen

class SplashDestination(val intent: Intent) : ComposeNavScreen() {

    override val route = TITLE

    override val screenName: String = ROUTE

    override val useCompose: Boolean
        get() = false

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)

        // dataString is null when the intent carries no data, and that null is what the view model
        // receives.
        val viewModel: LaunchViewModel = koinViewModel(parameters = {
            parametersOf(intent.dataString)
        })

        StartScreen(startDestination = viewModel.result, navigation = { destination: BaseModel ->
            when (destination) {
                NavigationEvent.OnboardingFirstStep -> navController.navigate(OnboardingFirstStepDestination.route) {
                    // launchSingleTop keeps a second onboarding entry off the top of the stack if
                    // one is already there.
                    launchSingleTop = true
                    // Remove the splash screen itself from the back stack
                    popUpTo(TITLE) { inclusive = true }
                }

                NavigationEvent.Dashboard -> DashboardDestination.navigateToRoute(navController, false)
            }
        })
    }

    companion object {
        /**
         * getInstance compares against this by reference, so a new Intent object, even with equal
         * contents, creates and caches a fresh destination.
         */
        var instance: SplashDestination? = null

        /** One destination per launch intent, so the start route and its registration agree. */
        fun getInstance(intent: Intent): SplashDestination =
            instance?.takeIf { it.intent === intent } ?: SplashDestination(intent).also { instance = it }

        const val TITLE = "STARTUP"
        const val ROUTE = "splash_view"
    }
}
