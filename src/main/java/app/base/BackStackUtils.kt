package app.base

import u4.NavController
import u4.NavGraph.Companion.findStartDestination
import u4.NavOptionsBuilder

/**
 * Returns the first resolvable route at or after index, or null once the back stack runs out.
 */
fun NavController.getRouteAt(index: Int): String? {
    try {
        val route = i.d.value[index].destination.route.orEmpty()
        return getBackStackEntry(route).destination.route
    } catch (e: IllegalArgumentException) {
        // An entry whose route getBackStackEntry rejects is skipped by trying the next index.
        if (i.d.value.size > index) {
            return getRouteAt(index+1)
        }
    } catch (e: IndexOutOfBoundsException) {
        // no entry left at this index
    }
    return null
}

/**
 * Pops everything up to the first resolvable route inclusive; with none, pops to the graph's start
 * destination.
 */
fun NavOptionsBuilder.popCurrentRoute(navController: NavController) {
    navController.getRouteAt(0)?.let { route ->
        popUpTo(route) { inclusive = true }
    } ?: navController.graph.findStartDestination().id.let { startDestinationId ->
        popUpTo(startDestinationId) { inclusive = true }
    }
}
