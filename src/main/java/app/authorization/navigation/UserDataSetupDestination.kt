/*
 * Registers the sign-up screen reached with an area code and a phone number in the route. Content
 * rebuilds a PhoneNumber from those two values and hands it to RegisterViewModel before rendering
 * SignUpScreen. SignUpScreen reports navigation results through the trailing lambda, which pops
 * back, opens SMS verification in registration mode, or opens a web page.
 */
package app.authorization.navigation

import auth.AuthorizationType
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.destinations.WebViewDestination
import app.login.SignUpScreen
import app.navigation.CheckoutNavigation
import app.register.RegisterViewModel
import org.koin.androidx.compose.koinViewModel
import userdata.PhoneNumber

object UserDataSetupDestination : ComposeNavScreen() {

    override val route: String = ROUTE

    /**
     * The keys areaCode and phone must match the getString calls in Content; neither is nullable,
     * so both segments must be in the path.
     */
    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "$ROUTE/{areaCode}/{phone}",
            arguments = listOf(
                navArgument("areaCode") { type = NavType.StringType },
                navArgument("phone") { type = NavType.StringType },
            ),
        )

    override val screenName: String = ROUTE_PATH

    /** The segments follow the composableSettings template: area code, then phone number. */
    fun buildRoute(areaCode: String, phone: String): String = "$ROUTE/$areaCode/$phone"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        // Missing arguments fall back to empty strings, so the view model always gets a
        // PhoneNumber, even if it has empty parts.
        val areaCodeArg = args.arguments?.getString("areaCode") ?: ""
        val phoneArg = args.arguments?.getString("phone") ?: ""
        var viewModel: RegisterViewModel = koinViewModel()
        // This runs on each composition of Content, ahead of rendering SignUpScreen.
        viewModel.phoneNumber = PhoneNumber(areaCode = areaCodeArg, phoneNumber = phoneArg)
        SignUpScreen(viewModel.state.value, viewModel::onEvent, viewModel.commandFlow) {
            when (it) {
                is BaseModel.DefaultInstance -> navController.popBackStack()
                is CheckoutNavigation.NavigateToSmsConfirmation ->
                    navController.navigate(
                        SmsVerificationDestination.buildRoute(
                            authorizationType = AuthorizationType.REGISTRATION,
                            areaCode = it.areaCode,
                            phone = it.phone,
                            name = it.userName,
                            email = it.userEmail
                        )
                    )

                is CheckoutNavigation.NavigateToWebLink ->
                    navController.navigate(
                        WebViewDestination.routeFor(
                            link = it.link,
                            title = it.title
                        )
                    )
            }
        }
    }

    /**
     * ROUTE prefixes both the template and buildRoute, so the two stay consistent; ROUTE_PATH only
     * feeds screenName.
     */
    private const val ROUTE = "UserDataSetup"
    private const val ROUTE_PATH = "user_data_setup"
}
