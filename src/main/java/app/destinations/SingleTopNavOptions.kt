/*
 * Navigation options that pop the back stack up to the dashboard route built with false, keeping
 * that entry, and reuse the destination if it is already on top.
 */
package app.destinations

import androidx.navigation.NavOptionsBuilder

class SingleTopNavOptions : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(builder: NavOptionsBuilder) {
        with(builder) {
            popUpTo(DashboardDestination.routeFor(false))
            launchSingleTop = true
        }
    }

    companion object {
        val instance = SingleTopNavOptions()
    }
}
