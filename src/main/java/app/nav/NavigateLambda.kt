/*
 * Used by BottomNavHost taps: pops up to the dashboard route, keeping that entry, then launches
 * the destination single-top.
 */
package app.nav

import androidx.navigation.NavOptionsBuilder
import app.destinations.DashboardDestination

internal object NavigateLambda : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(DashboardDestination.routeFor(false))
        navOptionsBuilder.launchSingleTop = true
    }
}
