/*
 * Registers the SMS code screen shared by login and registration: buildRoute fills the five path
 * segments that the route template declares, and Content reads them back. Content puts the phone
 * number into the login view model and the name and email into the registration view model. It
 * then starts the countdown on whichever view model the authorization type selects and renders
 * LoginScreen with both states. LoginScreen reports navigation results through the trailing
 * lambda, which maps each one to a pop, a dashboard jump, or a dashboard jump followed by location
 * setup.
 */
package app.authorization.navigation

import auth.AuthorizationType
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.auth.LoginViewModel
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.destinations.DashboardDestination
import app.login.LoginScreen
import app.navigation.DashboardNavigation
import app.register.RegisterViewModel
import org.koin.androidx.compose.koinViewModel
import userdata.PhoneNumber

object SmsVerificationDestination : ComposeNavScreen() {

    override val route: String = ROUTE

    /**
     * Placeholder names must match the keys read in Content; only name and email are nullable, so
     * the other three segments must always be present.
     */
    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "$ROUTE/{AUTHORIZATION_TYPE_ARG}/{AREA_CODE}/{PHONE}/{NAME_ARG}/{EMAIL_ARG}",
            arguments = listOf(
                navArgument("AUTHORIZATION_TYPE_ARG") { type = NavType.StringType },
                navArgument("AREA_CODE") { type = NavType.StringType },
                navArgument("PHONE") { type = NavType.StringType },
                navArgument("NAME_ARG") { type = NavType.StringType; nullable = true },
                navArgument("EMAIL_ARG") { type = NavType.StringType; nullable = true },
            ),
        )

    override val screenName: String = ROUTE_PATH

    /**
     * Segments follow the template order of type, area code, phone, name and email; the type goes
     * in by enum name so Content can turn it back with valueOf.
     */
    fun buildRoute(
        authorizationType: AuthorizationType,
        areaCode: String,
        phone: String,
        name: String?,
        email: String?,
    ): String =
        "$ROUTE/${authorizationType.name}/$areaCode/$phone/$name/$email"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        // A missing argument falls back to LOGIN, while a value that names no AuthorizationType
        // constant makes valueOf throw IllegalArgumentException.
        val authorizationType = args.arguments?.getString("AUTHORIZATION_TYPE_ARG")
            ?.let { AuthorizationType.valueOf(it) }
            ?: AuthorizationType.LOGIN

        val areaCodeArg = args.arguments?.getString("AREA_CODE") ?: ""
        val phoneArg = args.arguments?.getString("PHONE") ?: ""
        val nameArg = args.arguments?.getString("NAME_ARG") ?: ""
        val emailArg = args.arguments?.getString("EMAIL_ARG") ?: ""

        var authViewModel: LoginViewModel = koinViewModel()
        var registerViewModel: RegisterViewModel = koinViewModel()
        // The login state gets both a structured PhoneNumber and display text; for example, area
        // code 49 and phone 1701234 give "49 1701234".
        authViewModel.uiState.value = authViewModel.uiState.value.copy(
            phoneNumber = PhoneNumber(areaCode = areaCodeArg, phoneNumber = phoneArg),
            phoneNumberValue = "$areaCodeArg $phoneArg"
        )

        registerViewModel.state.value = registerViewModel.state.value.copy(
            name = nameArg,
            email = emailArg,
        )

        // Only the view model matching the flow starts its countdown, so a registration never
        // starts the login timer.
        when (authorizationType) {
            AuthorizationType.LOGIN -> authViewModel.startCountdown()
            AuthorizationType.REGISTRATION -> registerViewModel.startCountdown()
        }
        LoginScreen(
            loginState = authViewModel.uiState.value,
            registrationState = registerViewModel.state.value,
            loginEvents = authViewModel::onTriggerEvent,
            registrationEvents = registerViewModel::onEvent,
            authorizationType = authorizationType,
            loginSmsVerificationResultCallback = authViewModel.loginSuccessEvents,
            registrationResultCallback = registerViewModel.navigationEvents,
        ) { destination ->
            when (destination) {
                is BaseModel.DefaultInstance -> navController.popBackStack()
                is DashboardNavigation.NavigateToDashboard ->
                    DashboardDestination.navigateToRoute(navController, false)

                is DashboardNavigation.NavigateToLocationSetup -> {
                    // The dashboard is navigated to first so that location setup is pushed on top
                    // of it.
                    DashboardDestination.navigateToRoute(navController, false)
                    navController.navigate(LocationTypeSetupDestination.routeName)
                }
            }
        }
    }

    /**
     * ROUTE prefixes both the template and buildRoute, while ROUTE_PATH only feeds screenName.
     */
    private const val ROUTE = "SmsVerification"
    private const val ROUTE_PATH = "sms_verification"
}
