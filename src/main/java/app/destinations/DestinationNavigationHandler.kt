/*
 * Maps navigation results onto the NavHostController. A registration target opens the
 * recommendations route with its argument, using the single-top options that pop back to the
 * dashboard. A login target is handed to DashboardDestination.navigateToRoute.
 */
package app.destinations

import androidx.navigation.NavHostController
import app.base.BaseModel

class DestinationNavigationHandler(
    private val navController: NavHostController,
) : Function1<BaseModel, Unit> {

    override fun invoke(it: BaseModel) {
        when (it) {
            BaseModel.DefaultInstance -> navController.o()

            is RegistrationTarget -> navController.navigate(
                route = "${RecommendationsDestination.NAME}/${it.routeArgument}",
                builder = SingleTopNavOptions.instance,
            )

            LoginTarget -> DashboardDestination.navigateToRoute(navController, true)
        }
    }
}
