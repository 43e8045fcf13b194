/*
 * Navigation options that pop the back stack up to the dashboard route, keeping it, then launch
 * the destination single-top.
 */
package app.nav

import androidx.navigation.NavOptionsBuilder
import app.destinations.DashboardDestination

internal object NavigateCopyLambda : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(DashboardDestination.routeFor(false))
        navOptionsBuilder.launchSingleTop = true
    }
}
