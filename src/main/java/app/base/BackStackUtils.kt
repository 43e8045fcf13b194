/*
 * Resolves back-stack routes and builds a pop rule. getRouteAt walks forward from an index until
 * an entry's route lookup succeeds. popCurrentRoute pops inclusively to the route found from index
 * 0, or else to the graph's start destination.
 */
package app.base

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

fun NavController.getRouteAt(index: Int): String? {
    try {
        val route = currentBackStack.value[index].destination.route.orEmpty()
        return getBackStackEntry(route).destination.route
    } catch (e: IllegalArgumentException) {
        // An entry whose route lookup throws is skipped and the next index is tried. Running past
        // the end of the stack ends in null.
        if (currentBackStack.value.size > index) {
            return getRouteAt(index+1)
        }
    } catch (e: IndexOutOfBoundsException) {
        // no entry left at this index
    }
    return null
}

fun NavOptionsBuilder.popCurrentRoute(navController: NavController) {
    navController.getRouteAt(0)?.let { route ->
        popUpTo(route) { inclusive = true }
    } ?: navController.graph.findStartDestination().id.let { startDestinationId ->
        popUpTo(startDestinationId) { inclusive = true }
    }
}
