/*
 * Pops back to the dashboard route and launches single-top, so repeated taps don't stack copies.
 */
package app.drawer

import androidx.navigation.NavOptionsBuilder
import app.destinations.DashboardDestination

object PopToHomeOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(populateTo: NavOptionsBuilder) {
        populateTo.popUpTo(DashboardDestination.routeFor(false))
        populateTo.launchSingleTop = true
    }
}
