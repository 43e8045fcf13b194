/*
 * Shows the phone number login screen for an AuthorizationType carried in the route, with state,
 * events and a navigation-event source from a Koin-provided LoginViewModel. buildRoute writes the
 * type's enum name into the path, the composable pattern declares it as a string argument, and
 * Content parses it back, falling back to LOGIN. Navigation clicks pop back on DefaultInstance,
 * open SMS verification for NavigateToSmsLogin, and open user data setup for
 * NavigateToPhoneVerification.
 */
package app.authorization.navigation

import androidx.compose.runtime.Composable
import auth.AuthorizationType
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.navigation.RegistrationNavigation
import app.auth.LoginViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import org.koin.androidx.compose.koinViewModel
import app.login.LoginScreen

/**
 * Destination for the phone number input screen; the [AuthorizationType] is passed as a route argument.
 */
object PhoneNumberInputDestination : ComposeNavScreen() {

    const val ARG_AUTH_TYPE = "AUTHORIZATION_TYPE_ARG"
    val routeName: String = "PhoneNumberInput"
    override val route: String get() = routeName
    override val screenName: String get() = routeKey
    val routeKey: String = "phone_number_input"

    /**
     * Uses the enum name so that valueOf in Content can read it back; AuthorizationType.LOGIN
     * gives "PhoneNumberInput/LOGIN".
     */
    fun buildRoute(authorizationType: AuthorizationType): String =
        "$routeName/${authorizationType.name}"

    /**
     * The placeholder fills the segment that buildRoute appends, so the type arrives as the
     * AUTHORIZATION_TYPE_ARG string.
     */
    override val composableSettings: ComposableSettings get() =
        ComposableSettings(
            route = "$routeName/{$ARG_AUTH_TYPE}",
            arguments = listOf(
                navArgument(ARG_AUTH_TYPE) { type = NavType.StringType },
            ),
        )

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)

        // Missing arguments or a missing key give null and so LOGIN; a string that names no
        // AuthorizationType constant makes valueOf throw IllegalArgumentException.
        val authTypeString = args.arguments?.getString(ARG_AUTH_TYPE)
        val authorizationType = authTypeString?.let { AuthorizationType.valueOf(it) }
            ?: AuthorizationType.LOGIN

        val viewModel: LoginViewModel = koinViewModel()

        LoginScreen(
            state = viewModel.uiState.value,
            events = viewModel::onTriggerEvent,
            phoneNumberInputCallback = viewModel.navigationEvents, // Pass as parameter, not collected here
            authorizationType = authorizationType,
            navigationClicks = { navigation ->
                when (navigation) {
                    is BaseModel.DefaultInstance -> {
                        navController.popBackStack()
                    }
                    is RegistrationNavigation.NavigateToSmsLogin -> {
                        navController.navigate(
                            SmsVerificationDestination.buildRoute(
                                navigation.authorizationType,
                                navigation.areaCode,
                                navigation.phone,
                                null,
                                null,
                            )
                        )
                    }
                    is RegistrationNavigation.NavigateToPhoneVerification -> {
                        // Carries only the area code and number; unlike the SMS route, the
                        // authorization type is not forwarded here.
                        navController.navigate(
                            UserDataSetupDestination.buildRoute(navigation.areaCode, navigation.phoneNumber)
                        )
                    }
                    else -> {}
                }
            },
        )
    }
}
