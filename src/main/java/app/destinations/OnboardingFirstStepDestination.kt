/*
 * A navigation screen object for the first onboarding step, exposing the uppercase constant as its
 * route and the lowercase one as its screen name. Its Content draws the base content and then the
 * onboarding content, and that content's navigation callback is turned into controller calls. Next
 * opens the second onboarding step's route. Login opens the phone-number input route built for the
 * LOGIN authorization type.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.authorization.navigation.PhoneNumberInputDestination
import app.onboarding.ui.OnboardingFirstStepTarget
import auth.AuthorizationType
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.onboarding.ui.OnboardingContent

object OnboardingFirstStepDestination : ComposeNavScreen() {

    override val route: String
        get() = ROUTE_NAME

    override val screenName: String
        get() = ROUTE_PATH

    override val useCompose: Boolean
        get() = false

    @Composable
    override fun Content(
        navController: NavHostController,
        args: NavBackStackEntry
    ) {
        super.Content(navController, args)
        OnboardingContent(
            onboardingFirstStepNavigationListener = object : (BaseModel) -> Unit {
                override fun invoke(destination: BaseModel) {
                    when (destination) {
                        is OnboardingFirstStepTarget.Next ->
                            navController.navigate(OnboardingSecondStepDestination.route)

                        is OnboardingFirstStepTarget.Login ->
                            navController.navigate(PhoneNumberInputDestination.buildRoute(AuthorizationType.LOGIN))
                    }
                }
            }
        )
    }

    const val ROUTE_NAME = "ONBOARDING_FIRST_STEP"
    const val ROUTE_PATH = "onboarding_first_step"
}
